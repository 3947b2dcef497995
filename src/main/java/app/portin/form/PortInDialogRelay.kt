package app.portin.form

import com.alsabex.selfcare.ui.fragment.PortInFragment

class PortInDialogRelay(private val callback: PortInFragment.FormCallback?) :
        PortInStatusItem.StatusActionListener {

    override fun onCancelRequested() {
        callback?.onCancel()
    }

    override fun onHelpRequested(s: String?) {
        // A null help text throws only when a callback is set.
        callback?.onMessage(s!!)
    }

}
