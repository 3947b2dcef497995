// The branches the shrinker merged into DispatchRunnable from library internals (an
// exception-routing runnable, a persistent cookie store, a subscriber queue, Firebase Messaging's
// token delete) that the libraries keep internal. Left out of the build (README); the port-in and
// profile branches stay in DispatchRunnable.kt.
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.d0_2
import com.google.firebase.messaging.t_2
import okhttp3.Cookie
import java.util.ArrayList

/**
 * Runs one of four jobs picked by taskType, casting receiver and payload to the types that branch
 * expects; any value other than 2, 3 or 4 falls to the last branch, and a wrong pairing fails with
 * a ClassCastException at the cast.
 */
class DispatchRunnable(private val receiver: Any?, private val taskType: Int, private val payload: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            2 -> {
                val runnable = receiver as Runnable?
                val handler = payload as xg.d_2.a_2?
                if (runnable != null) {
                    // Nothing runs when receiver is null; a Throwable from the runnable goes to
                    // the handler instead of the caller, and with a null handler it is swallowed.
                    try {
                        runnable.run()
                    } catch (t: Throwable) {
                        handler?.a(t)
                    }
                }
            }
            3 -> {
                val store = receiver as eh.b_2
                val payload = payload as Collection<*>
                // Capacity equals the payload size, so three cookies fill a list of three without
                // resizing.
                val cookies: MutableList<eh.a_2> = ArrayList<eh.a_2>(payload.size)

                for (cookie in payload) {
                    cookies.add(eh.a_2(cookie as Cookie))
                }

                // Without an editor the whole batch is dropped before the loop, so nothing is
                // added to store.b either.
                synchronized(store.d) {
                    val editor = store.c?.edit()
                    if (editor == null) {
                        return
                    }

                    for (i in cookies) {
                        // Remove then add replaces an equal entry already in store.b, so a
                        // duplicate cookie leaves one entry; when store.b is null only the editor
                        // is written.
                        store.b?.apply {
                            remove(i)
                            add(i)
                        }
                        editor.putString(i.a(), i.b())
                    }

                    editor.apply()
                }
            }
            4 -> {
                val audi = receiver as ln.o_2
                val subscriber = payload as cp.b_2

                // While audi.b is null the subscriber waits in audi.a; once it is set, the result
                // of get() goes straight into audi.b, with the check and the add under one lock.
                synchronized(audi) {
                    if (audi.b == null) {
                        audi.a.add(subscriber)
                    } else {
                        audi.b!!.add(subscriber.get())
                    }
                }
            }
            else -> {
                val messaging = receiver as FirebaseMessaging
                val subscriber = payload as yl.h_2

                // If the request at the next lines throws, the store is left untouched and
                // subscriber.a gets the exception; on success subscriber.b receives null.
                try {
                    val rpc = messaging.e_3
                    val bundle = Bundle()
                    bundle.putString("delete", "1")
                    yl.j_2.a(rpc.a(rpc.c(t_2.a(rpc.a), "*", bundle)))
                    val store = FirebaseMessaging.d(messaging.d)
                    val scope = messaging.e()
                    val appKey = t_2.a(messaging.a)
                    synchronized(store) {
                        val key = d0_2.a(scope, appKey)
                        val editor = store.a.edit()
                        editor.remove(key)
                        editor.commit()
                    }
                    subscriber.b(null)
                } catch (e: Exception) {
                    subscriber.a(e)
                }
            }
        }
    }
}
