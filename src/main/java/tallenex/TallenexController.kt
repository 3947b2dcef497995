/*
 * Supplies one TallenexController for the process, preferring an implementation class looked up by
 * name at runtime and falling back to a dynamic proxy. The first getController call does the
 * lookup, logs, and caches the result in the companion's controller field, so later calls return
 * that same instance and ignore the context passed in.
 */
package tallenex

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import app.user.CredentialsPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import logging.AppLogger
import java.lang.reflect.Proxy

interface TallenexController {
    fun attach(context: Context)
    fun bindActivity(activity: Activity?)

    companion object TallenexControllerProvider {
        private var controller: TallenexController? = null

        // Loads the implementation reflectively; a proxy stands in when it cannot be loaded.
        @OptIn(KoinInternalApi::class)
        fun getController(context: Context): TallenexController {
            return controller ?: run {
                val contextKoin = context
                val classLoader = contextKoin.classLoader
                // The loaded class must implement TallenexController, the context must be a
                // ComponentCallbacks so its Koin scope can supply CredentialsPreferences, and the
                // class needs a public constructor taking exactly that type; any of these failing
                // throws into the catch below.
                val controller = try {
                    val track = context as? ComponentCallbacks
                    // Passing false loads the class without running its static initializers at
                    // this point.
                    val loadedClass = Class.forName(FULL_PACKAGE, false, classLoader)
                    val desiredClass = TallenexController::class.java
                    when {
                        desiredClass.isAssignableFrom(loadedClass) -> {
                            track?.run {
                                val preferencesServices: CredentialsPreferences =
                                    getKoinScope().get(CredentialsPreferences::class, null, null)
                                loadedClass.getConstructor(CredentialsPreferences::class.java)
                                    .newInstance(preferencesServices) as TallenexController
                            } ?: throw IllegalStateException("context not a valid Android component")
                        }
                        else -> throw IllegalStateException("Class does not implement ITallenexContoller")
                    }
                } catch (ex: Exception) {
                    args(classLoader)
                }
                AppLogger.tag("TallenexController").log("Creating new instance")
                controller
            }.apply {
                // Stores whichever instance was built, real or proxy, so the reflective lookup is
                // not repeated on later calls.
                controller = this
            }
        }

        private fun args(classLoader: ClassLoader): TallenexController {
            // Every call on the proxy, attach and bindActivity included, is routed to
            // TallenexFallbackHandler.
            val concrete = TallenexFallbackHandler()
            return Proxy.newProxyInstance(
                classLoader,
                arrayOf(TallenexController::class.java),
                concrete
            ) as TallenexController
        }

        private const val FULL_PACKAGE = "com.alsabex.selfcare.tallenex.TalleNexController"
    }
}
