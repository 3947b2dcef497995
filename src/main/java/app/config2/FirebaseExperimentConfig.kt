/*
 * Backs ExperimentConfig with the shared FirebaseRemoteConfig instance. getAbExperiments reads a
 * JSON array of key names from AB_EXPERIMENTS, then looks up each name as its own Remote Config
 * key. Both the list and the values must therefore be published.
 */
package app.config2

import android.app.Application

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import timber.log.Timber

import org.json.JSONArray
import org.json.JSONException

class FirebaseExperimentConfig(
        application: Application,
        cacheIntervalProvider: ConfigCacheIntervalProvider) : ExperimentConfig {

    private val firebaseConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    override fun getAbExperiments(): Map<String, String> {
        val config = firebaseConfig
        val keysString = config.getString("AB_EXPERIMENTS")
        if (keysString.isEmpty()) {
            return emptyMap()
        }
        try {
            val map = mutableMapOf<String, String>()
            val jsonArray = JSONArray(keysString)
            val arrayLength = jsonArray.length()
            // Example: with AB_EXPERIMENTS = ["a","b"], a = "on" and b empty, the result is
            // {a=on}. Malformed JSON is logged and yields an empty map, dropping any entries
            // already collected.
            for (i in 0 until arrayLength) {
                val k = jsonArray.getString(i)
                val v = config.getString(k)
                if (v.isNotEmpty()) {
                    map[k] = v
                }
            }
            return map
        } catch (jsonException: JSONException) {
            Timber.e(jsonException)
        }

        return emptyMap()
    }

    override fun getRemoteConfig(): FirebaseRemoteConfig {
        return firebaseConfig
    }
}
