package permissioncheck

import android.content.Context
import androidx.core.content.ContextCompat

/** Whether the app holds a runtime permission. */
object SelfPermission {
    @JvmStatic
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
