package runnable

import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * A JobIntentService whose work is handed to [e], the name its subclasses implement.
 */
abstract class BaseService : JobIntentService() {
    abstract fun e(intent: Intent)

    override fun onHandleWork(intent: Intent) = e(intent)
}
