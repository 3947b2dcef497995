/*
 * Builds a JSON log header holding the current time, the calling thread's name and a level label
 * looked up in a fixed table of numeric levels.
 */
package app.logging3

import android.util.SparseArray
import com.google.gson.JsonObject
import com.google.gson.Gson
import java.util.Date

class LogEntry {
    companion object {
        val levelNames: SparseArray<String> = SparseArray()
        val gson: Gson = Gson()

        init {
             levelNames.append(15, "N: ")
             levelNames.append(2, "V")
             levelNames.append(3, "D")
             levelNames.append(4, "I")
             levelNames.append(5, "W")
             levelNames.append(6, "E")
             levelNames.append(7, "WTF")
        }

        fun buildLogEntry(level: Int): JsonObject {
            // SparseArray returns null for an unmapped key, so level 4 yields "I" while level 9
            // falls back to "U".
            val levelName: String? = levelNames[level]
            val name: String = levelName ?: "U"
            val json = JsonObject()
            json.addProperty("timestamp", Date().toString())
            json.addProperty("thread", Thread.currentThread().name)
            json.addProperty("level", name)
            return json
        }
    }

}
