/*
 * Builds port-in status sections and stacks them in a ViewFlipper. The form keeps the current
 * PortInState. Its action relay reads and updates that state on submit, and both relays forward to
 * the same callback. The flipper holder must be set before addSection is called.
 */
package app.portin.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewFlipper
import com.alsabex.api.model.account.PortInState
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.kddi.kdla.jp.R
import java.util.Date


class PortInForm constructor(val context: Context?, info: PortInStatusModel?, callback: PortInForm.PortInFormCallback?) {

    class FlipperHolder(view: View) {
        val flipper: ViewFlipper = view.findViewById(R.id.view_flipper)
    }


    var flipper: FlipperHolder? = null

    var callbacks: PortInFormView? = null


    interface PortInFormCallback {
        fun onOptionSelected(idx: Int, action: String)
        fun onCancel()
        fun onPortingSubmitted(portingNumber: String,
                               donorNetwork: PortInState.DonorNetwork,
                               portingDate: Date,
                               docsUploaded: ArrayList<*>?,
                               isUploadDocChecked: Boolean,
                               additionalInformation: String,
                               customerAddress: String)

        fun onSectionChanged(type: PortInFormView.DocsUploadItem?)

        fun onStateLoaded(info: PortInState, step: Int)

        fun onDocsToggled(b: Boolean)

        fun onMessage(type: String)
    }

    /**
     * Null when no status model is given.
     */
    var portInState: PortInState? = info?.getPortInState()

    val inflater = LayoutInflater.from(context)
    /**
     * The relay keeps a reference to this form, so it sees later changes to portInState.
     */
    val actionRelay = PortInActionRelay(callback, this)
    val dialogRelay = PortInDialogRelay(callback)


    /**
     * Needs context and portInState to be non-null. Each call appends one new PortInStatusItem
     * view built with the dialog relay.
     */
    fun addSection() {
        val portBindView = PortInStatusItem(context!!, this.portInState!!, dialogRelay)
        val result = portBindView.createView(null, inflater, null)

        flipper!!.flipper.addView(result)

        // Move on to the newly added section once there is more than one
        if (flipper!!.flipper.getChildCount() > 1)
            // For example, the first call adds one child, which stays shown. The second makes two
            // children and flips to the new one.
            flipper!!.flipper.showNext()
    }
}
