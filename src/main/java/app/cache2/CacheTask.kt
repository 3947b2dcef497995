/*
 * Runs one of three cache jobs on a worker thread, chosen by id, after casting data to the type
 * that job needs. Id 0 saves CacheManager.firstTimeRequest to preferences. Id 1 turns a
 * CacheEntry's variables into JSON and writes them under a key. Any other id reads a CacheFile's
 * JSON into a ViewModelItem. Only a successful file read returns a value; every other path returns
 * null.
 */
package app.cache2

import android.content.Context
import app.filecache.CacheFile
import app.filecache.ViewModelItem
import app.variables.CacheEntry
import app.variables.CacheJson
import com.clevertap.android.sdk.a_2
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

class CacheTask(id: Int, data: Any) : Callable<Any?> {
    val id: Int
    val data: Any

    init {
        this.id = id
        this.data = data
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (id) {
            0 -> {
                val context = data as Context
                val value: Boolean = CacheManager.firstTimeRequest
                val prefs = CacheStorage.prefs(context, null)
                val editor = prefs.edit().putBoolean("firstTimeRequest", value)
                try {
                    // commit writes synchronously on this worker thread, and a throw from it is
                    // caught so the task still returns null.
                    editor.commit()
                } catch (t: Throwable) {
                    a_2.h()
                }
                return null
            }

            1 -> {

                val entry = data as CacheEntry
                a_2.b()
                val variables = entry.data
                // Stays null when variables is null or conversion throws JSONException, and that
                // null is what gets written.
                var variablesJson: String? = null
                if (variables != null) {
                    try {
                        val json = CacheJson.toJsonObject(variables)
                        // A JSONObject is turned into text through the instrumentation helper; any
                        // other result uses its own toString.
                        if (json !is JSONObject) {
                            variablesJson = json.toString()
                        } else {
                            variablesJson = JSONObjectInstrumentation.toString(json)
                        }
                    } catch (t: JSONException) {
                        variables.toString()
                        a_2.h()
                    }
                }
                a_2.b()
                val key: String = CacheStorage.readKey(entry.key, "variablesKey")
                try {
                    // Any failure from the write is printed and swallowed.
                    CacheStorage.write(entry.store, key, variablesJson)
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }
                return null
            }

            else -> {
                val file = data as CacheFile
                // Locking the CacheFile orders this read with any other code that locks the same
                // object.
                synchronized(file) {
                    var stream: FileInputStream? = null
                    try {
                        stream = file.context.openFileInput(file.fileName)
                        // Reads as many bytes as available() reports and decodes them as UTF-8.
                        val size = stream.available()
                        val buffer = ByteArray(size)
                        stream.read(buffer, 0, size)
                        val json: String = String(buffer, Charset.forName("UTF-8"))
                        val jsonObj: JSONObject = JSONObject(json)
                        // A missing file or malformed JSON falls through to the null return, and
                        // finally closes the stream on either path.
                        return ViewModelItem.fromJson(jsonObj)
                    } catch (t: JSONException) {
                    } catch (e: FileNotFoundException) {
                    } finally {
                        stream?.close()
                    }
                }
                return null
            }
        }
    }
}
