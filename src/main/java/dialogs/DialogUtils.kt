package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.util.AppUtils

/** Shows a dialog over a screen, only while that screen is added. */
object DialogUtils {

    @JvmStatic
    fun showDialog(fragment: Fragment, dialog: DialogFragment, tag: String?) =
        AppUtils.showDialogIfAdded(fragment, dialog, tag)
}
