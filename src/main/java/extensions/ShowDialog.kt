package extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import dialogs.DialogUtils

/** Shows [dialog] over this screen, only while the screen is added. */
fun Fragment.showDialog(dialog: DialogFragment, tag: String?) = DialogUtils.showDialog(this, dialog, tag)
