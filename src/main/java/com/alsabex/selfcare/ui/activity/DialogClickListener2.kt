package com.alsabex.selfcare.ui.activity

import android.content.DialogInterface

/**
 * A dialog button's listener; [kind] tells its users apart (1: the photo screen's "camera
 * permission disabled" notice on [target], whose OK only closes the notice).
 */
class DialogClickListener2(val kind: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
