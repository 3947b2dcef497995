/*
 * Gets a remote-config interface proxy, either at once or lazily.
 */
package com.alsabex.fbrc

inline fun <reified T : Any> Any.remoteConfig(): Lazy<T> = lazy { getRemoteConfig<T>() }

inline fun <reified T : Any> Any.getRemoteConfig(): T = FirebaseHelper.create(T::class.java)
