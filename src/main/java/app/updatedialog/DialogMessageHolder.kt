/*
 * Extends BaseDialog.Holder with a nullable message that starts unset.
 */
package app.updatedialog

import app.dialog2.BaseDialog

class DialogMessageHolder : BaseDialog.Holder() {
    var message: String? = null
}
