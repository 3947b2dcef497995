/*
 * Contract for reading A/B experiment values and the Remote Config instance, with a success and
 * failure callback shape.
 */
package app.config2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface ExperimentConfig {
    fun getAbExperiments(): Map<String, String>
    fun getRemoteConfig(): FirebaseRemoteConfig

    interface Callback2 {

        fun onSuccess()
        fun onFailure(error: Exception?)
    }
}
