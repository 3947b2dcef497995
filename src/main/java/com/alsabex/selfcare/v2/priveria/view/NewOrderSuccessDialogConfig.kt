/*
 * Holds the title, message, action and challenge title for the success dialog. imageResId is fixed
 * at -1, the value the dialog skips when loading an image.
 */
package com.alsabex.selfcare.v2.priveria.view

import com.alsabex.api.model.common.Action
import dialog.BaseDialogFragment

class NewOrderSuccessDialogConfig : BaseDialogFragment.Config() {
    var title: String? = null
    var message: CharSequence? = null
    var action: Action? = null
    val imageResId: Int = -1
    var challengeTitle: String? = null
}
