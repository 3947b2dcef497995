package com.facebook.litho

/** Base of the app's holders that hand one wrapped object on to their callers. */
abstract class y3_2<T>(@JvmField val a: T)
