package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** AppCompat's dialog builder, with [params] for the settings the callers set field by field. */
open class AlertDialogBuilder(context: Context, themeResId: Int) : AlertDialog.Builder(context, themeResId) {

    val params = Params()

    inner class Params {
        /** Whether back and outside taps close the dialog. */
        var cancelable = true
            set(value) {
                field = value
                setCancelable(value)
            }
    }
}
