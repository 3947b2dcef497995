package controller

import android.content.Context
import android.widget.Toast

object ControllerUtil {
    /** Shows [message] briefly over the current screen. */
    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
