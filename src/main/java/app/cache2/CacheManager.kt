/*
 * Keeps one process-wide CacheManager and queues cache work on the executor that TaskRunnerFactory
 * returns for an instance config. The first initialize queues a SettingsCallable with id 1.
 * flushToDisk queues a CacheTask with id 0.
 */
package app.cache2

import android.content.Context
import app.taskrunner.TaskRunnerFactory
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsCallable
import com.clevertap.android.sdk.CleverTapInstanceConfig

class CacheManager {

    companion object {
        @Volatile
        @JvmField
        var instance: CacheManager? = null

        @JvmField
        var firstTimeRequest = true

        @JvmStatic
        fun initialize(context: Context, instanceConfig: CleverTapInstanceConfig) {
            // Double-checked locking on the volatile instance keeps two racing first calls from
            // both queueing the build task.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        TaskRunnerFactory.forConfig(instanceConfig)
                            .executor().submit("buildCache", SettingsCallable(1, context))
                        instance = CacheManager()
                    }
                }
            }
        }

        @JvmStatic
        fun flushToDisk(context: Context, instanceConfig: CleverTapInstanceConfig) {
            TaskRunnerFactory.forConfig(instanceConfig)
                .executor().submit("updateCacheToDisk", CacheTask(0, context))
        }
    }
}
