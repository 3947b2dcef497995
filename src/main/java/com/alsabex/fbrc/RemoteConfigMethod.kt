package com.alsabex.fbrc

/** Answers one method of a remote config interface from its arguments. */
interface RemoteConfigMethod<out T> {
    fun invoke(args: Array<Any>): T
}
