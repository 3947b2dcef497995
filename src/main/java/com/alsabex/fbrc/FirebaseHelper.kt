package com.alsabex.fbrc

import com.alsabex.fbrc.impl.FirebaseRemoteConfigImpl
import com.google.gson.Gson

import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

import session.UserSession

import com.google.firebase.remoteconfig.FirebaseRemoteConfig as f_2

object FirebaseHelper {
    internal var remoteConfig: RemoteConfig? = null
    internal var loginPreference: UserSession? = null

    internal var gson: Gson = Gson()

    private val methodCache = ConcurrentHashMap<Method, RemoteConfigMethod<*>>()

    /**
     * Wraps the platform instance so the rest of the package only sees RemoteConfig.
     */
    fun init(firebaseRemoteConfig: f_2, _loginPreference: UserSession) {
        init(FirebaseRemoteConfigImpl(firebaseRemoteConfig), _loginPreference)
    }

    internal fun init(_remoteConfig: RemoteConfig, _loginPreference: UserSession) {
        this.remoteConfig = _remoteConfig
        this.loginPreference = _loginPreference
        // The parsers hold the config and session they were built with: a new start builds anew
        methodCache.clear()
    }

    internal fun deinit() {
        remoteConfig = null
        loginPreference = null
    }

    @JvmStatic
    fun <T> create(cls: Class<T>): T {
        // Proxy needs an interface; a super-interface would route its inherited methods here too.
        check(cls.isInterface && cls.interfaces.isEmpty()) {
            "Class must be an interface and not extend any interface"
        }

        return Proxy.newProxyInstance(cls.classLoader, arrayOf<Class<*>>(cls), FirebaseInvocationHandler { loadRemoteConfigMethod(it) }) as T
    }

    private fun loadRemoteConfigMethod(method: Method): RemoteConfigMethod<*> {
        // One parser per reflected Method, built on first call. It keeps the RemoteConfig and
        // UserSession it was built with until the next init.
        return methodCache[method] ?: synchronized(methodCache) {
            FirebaseRemoteConfigMethod.create<Any>(
                this,
                method
            ).also { methodCache[method] = it }
        }
    }
}
