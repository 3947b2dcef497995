/*
 * Forwards cancel and help requests from a status item to the optional form callback as onCancel
 * and onMessage.
 */
package app.portin.form


class PortInDialogRelay(private val callback: PortInForm.PortInFormCallback?) :
        PortInStatusItem.StatusActionListener {

    override fun onCancelRequested() {
        callback?.onCancel()
    }

    override fun onHelpRequested(s: String) {
        callback?.onMessage(s)
    }

}
