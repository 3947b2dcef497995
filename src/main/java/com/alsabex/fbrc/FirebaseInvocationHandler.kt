package com.alsabex.fbrc

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Backs a remote config proxy: each interface method is answered by the RemoteConfigMethod that
 * [loader] gives for it; Object's own methods run on this handler.
 */
class FirebaseInvocationHandler(private val loader: (Method) -> RemoteConfigMethod<*>) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return method.invoke(this, *(args ?: emptyArray()))
        }
        @Suppress("UNCHECKED_CAST")
        return loader(method).invoke((args ?: emptyArray<Any>()) as Array<Any>)
    }
}
