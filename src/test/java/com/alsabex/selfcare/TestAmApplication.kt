package com.alsabex.selfcare

import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.alsabex.fbrc.FirebaseHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as Robolectric starts it in the tests (it takes the class named Test + the manifest's
 * application class), on a device as the app meets it: before the app's onCreate, the manifest's
 * content providers are created (Robolectric leaves them out), and the active network reaches the
 * internet (Robolectric's has no such capability). Firebase sessions binds its lifecycle service,
 * which on a device runs from the library's manifest; Robolectric answers a bind with no binder,
 * and the sessions client then fails on a Firebase thread: the service is unbindable here, as on a
 * device where it can't run.
 */
class TestAmApplication : AmApplication() {
    private var deviceReady = false

    override fun onCreate() {
        if (!deviceReady) {
            deviceReady = true
            // Each test is a new process, which starts with none of the last test's uncaught-exception
            // handlers: an uncaught exception is printed, as the JVM does. Crashlytics hands it on to
            // this handler; with none, it would end the process, which here is every test's JVM.
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                error.printStackTrace()
            }
            shadowOf(this).declareComponentUnbindable(
                ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
            )
            val connectivity = getSystemService(ConnectivityManager::class.java)
            val network = connectivity.activeNetwork
            val capabilities = NetworkCapabilities(connectivity.getNetworkCapabilities(network))
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
            packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
            // Each test is a new process, whose typed remote config interfaces read the config of
            // this start (FirebaseHelper keeps each method's reader, with the config it was made with).
            (FirebaseHelper::class.java.getDeclaredField("methodCache").apply { isAccessible = true }
                .get(FirebaseHelper) as MutableMap<*, *>).clear()
        }
        super.onCreate()
    }
}
