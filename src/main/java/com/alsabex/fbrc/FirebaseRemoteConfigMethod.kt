/*
 * Turns one annotated interface method into a reader of a remote-config value. The companion's
 * create captures the RemoteConfig, UserSession and Gson that FirebaseHelper holds at that moment,
 * along with the method's Config annotation and return type. Each invoke fetches the key's string
 * again and converts it according to that return type. For Boolean methods marked checkUser, the
 * string is parsed as an RCPayload and the result is decided per user; any failure there is
 * recorded to Crashlytics and read as false.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.RCPayload
import com.google.gson.Gson

import java.lang.reflect.Method

import logging.AppLogger

import com.google.firebase.crashlytics.FirebaseCrashlytics

import session.UserSession

class FirebaseRemoteConfigMethod<out T> private constructor(private val remoteConfig: RemoteConfig,
                                                             private val loginPreference: UserSession,
                                                             private val gson: Gson,
                                                             private val config: Config,
                                                             private val returnType: Class<*>): RemoteConfigMethod<T> {

    /**
     * Runs on every call and logs the key with its raw string before converting it.
     */
    override fun invoke(args: Array<Any>): T {
        val rawConfig = remoteConfig.getString(config.key)
        AppLogger.log("${config.key} -> $rawConfig")

        @Suppress("UNCHECKED_CAST")
        val response: T = when (returnType) {
            String::class.java -> {
                rawConfig
            }
            // Without checkUser, only "true" in any case gives true; "1" or "yes" give false.
            Boolean::class.java -> {
                (if (config.checkUser) {
                    try {
                        checkIfFeatureIsEnabledForUser(rawConfig)
                    } catch (e: Exception) {
                        logRcError(config.key, rawConfig, e)
                        false
                    }
                } else rawConfig.toBoolean()) as T
            }
            Int::class.java -> rawConfig.toInt()
            Long::class.java -> rawConfig.toLong()
            Float::class.java -> rawConfig.toFloat()
            Double::class.java -> rawConfig.toDouble()
            else -> try { gson.fromJson<T>(rawConfig, returnType) } catch (e: Exception) { throw UnsupportedOperationException("I don't know how to handle your return type", e) }
        } as T

        return response
    }

    private fun checkIfFeatureIsEnabledForUser(rawConfig: String): Boolean {
        // Malformed JSON throws here and reaches the caller's catch, which yields false.
        val remoteConfig = gson.fromJson(rawConfig, RCPayload::class.java)

        // A failing userId lookup counts the same as having no user.
        val username = try {
            loginPreference.userId
        } catch (ignored: Exception) {
            null
        }

        // With no user, only the enabled flag counts. The whitelist is checked before the
        // blacklist, so an id in both gives true. Example: id "Ab" with whitelist ["ab"] and
        // enabled false gives true.
        return when {
            username.isNullOrBlank() -> remoteConfig?.enabled ?: false
            remoteConfig != null -> when {
                remoteConfig.whitelist.containsIgnoreCase(username) -> true
                remoteConfig.blacklist.containsIgnoreCase(username) -> false
                else -> remoteConfig.enabled
            }
            else -> false
        }
    }

    private fun List<String>.containsIgnoreCase(element: String): Boolean {
        // Matches when any entry equals the id, ignoring case, so "ab" matches an entry "AB".
        return this.any { it.equals(element, ignoreCase = true) }
    }

    private fun logRcError(key: String, rawConfig: String, e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(InvalidRawconfig("Invalid RC payload for $key: $rawConfig", e))
    }

    internal class InvalidRawconfig(msg: String, cause: Throwable) : Exception(msg, cause)

    companion object {
        /**
         * Throws IllegalStateException if FirebaseHelper is not initialised or was deinitialised,
         * because both values are captured here.
         */
        fun<T> create(firebaseHelper: FirebaseHelper, method: Method): FirebaseRemoteConfigMethod<T> {
            val remoteConfig = firebaseHelper.remoteConfig
            val loginPreference = firebaseHelper.loginPreference
            check(remoteConfig != null)
            check(loginPreference != null)
            val configKey: Config = try {
                method.getAnnotation(Config::class.java)
            } catch (e: NullPointerException) {
                throw IllegalStateException("Method not annotated with Config")
            }

            val gson: Gson = firebaseHelper.gson
            val returnType = method.returnType

            return FirebaseRemoteConfigMethod(
                remoteConfig,
                loginPreference,
                gson,
                configKey,
                returnType
            )
        }
    }

}
