package com.alsabex.selfcare

import android.content.ComponentName
import com.alsabex.fbrc.FirebaseHelper
import org.robolectric.Shadows.shadowOf

/**
 * The app as Robolectric starts it in the tests (it takes the class named Test + the manifest's
 * application class). Firebase sessions binds its lifecycle service, which on a device runs from
 * the library's manifest; Robolectric answers a bind with no binder, and the sessions client then
 * fails on a Firebase thread. The service is unbindable here, as on a device where it can't run.
 */
class TestAmApplication : AmApplication() {
    override fun onCreate() {
        shadowOf(this).declareComponentUnbindable(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService")
        )
        // Each test is a new process, whose typed remote config interfaces read the config of this
        // start (FirebaseHelper keeps each method's reader, with the config it was made with).
        (FirebaseHelper::class.java.getDeclaredField("methodCache").apply { isAccessible = true }
            .get(FirebaseHelper) as MutableMap<*, *>).clear()
        super.onCreate()
    }
}
