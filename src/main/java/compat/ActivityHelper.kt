package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Activity calls that differ between Android versions, through AndroidX's compat layer. */
object ActivityHelper {
    object Api {
        /** Finishes this activity and those below it in the same task affinity. */
        @JvmStatic
        fun finishAffinity(activity: Activity) = ActivityCompat.finishAffinity(activity)
    }
}
