/*
 * Holds two untyped values and uses them in one of two ways. createMarker treats them as a file
 * name and a MarkerStore, and creates an empty file in the store's directory. readValue treats
 * them as an e5_2 and a parameter name, and looks the name up with a ContentResolver query.
 * Answers are cached in a map kept on w4_2. The second constructor builds the pair from a Context
 * and the strings behind a list of resource ids.
 */
package app.cache2

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.util.Log
import app.markers.MarkerStore
import com.google.android.gms.internal.measurement.e5_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.w4_2
import java.io.File
import java.io.IOException

class ProviderFlagReader {

    val primary: Any
    val secondary: Any
    constructor(primary: Any, secondary: Any) {
        this.primary  = primary
        this.secondary = secondary
    }

    /**
     * Each resource id becomes its string, in order, so two ids give a two-element array stored as
     * secondary.
     */
    constructor(context: Context, vararg params: Int) {
        this.primary = context
        val filterArray = arrayOfNulls<String>(params.size)
        for (i in params.indices) {
            filterArray[i] = context.getString(params[i])
        }
        this.secondary = filterArray
    }

    fun createMarker() {
        try {
            val name = primary as String
            val markerStore = secondary as MarkerStore;
            val marker: File = File(markerStore.directory, name)
            // An existing marker is left in place, and only an IOException is caught and logged.
            marker.createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + primary as String, e)
        }
    }

    fun readValue(): Any? {
        val newObject: e5_2 = primary as e5_2
        val systemParameter = secondary as String
        val contentResolver: ContentResolver = newObject.a.getContentResolver()
        val uri = w4_2.a

        // The token detects whether the cache was reset while the query was running.
        var stringToken: Any?
        synchronized(w4_2::class.java) {
            // The first call creates the empty cache map and clears the flag in w4_2.d. It also
            // registers a u4_2 observer on the URI and its descendants.
            if (w4_2.e == null) {
                w4_2.d.set(false)
                w4_2.e = HashMap(16, 1.0f)
                w4_2.j = Any()
                val contentObserver = u4_2()
                contentResolver.registerContentObserver(w4_2.a, true, contentObserver)
            } else if (w4_2.d.getAndSet(false)) {
                w4_2.e.clear()
                w4_2.f.clear()
                w4_2.g.clear()
                w4_2.h.clear()
                w4_2.i.clear()
                w4_2.j = Any()
            }
            stringToken = w4_2.j
            // A cached key answers without a query, including a cached null for a parameter the
            // provider lacked.
            if (w4_2.e.containsKey(systemParameter)) {
                return if ((w4_2.e.get(systemParameter) as String?) == null) {
                    null
                } else w4_2.e.get(systemParameter)
            }
            w4_2.k.size
        }

        // The query runs outside the lock, with the parameter as its only selection argument.
        val cursor: Cursor? = contentResolver.query(uri, null, null, arrayOf(systemParameter), null)
        if (cursor != null) {
            var value: String? = try {
                // No row means no value, so null is cached (unless a reset happened) and returned.
                if (!cursor.moveToFirst()) {
                    synchronized(w4_2::class.java) {
                        if (stringToken === w4_2.j) {
                            w4_2.e.put(systemParameter, null)
                        }
                    }
                    return null
                }
                // The value comes from column 1 of the first row, and the cursor is closed on
                // every path.
                cursor.getString(1)
            } finally {
                cursor.close()
            }
            if (value != null && value.equals(null)) {
                value = null
            }
            synchronized(w4_2::class.java) {
                // Caching only under an unchanged token keeps a value read before a reset out of
                // the freshly cleared map.
                if (stringToken === w4_2.j) {
                    w4_2.e.put(systemParameter, value)
                }
            }
            return value
        }
        // A null cursor returns null and caches nothing.
        return null
    }

}
