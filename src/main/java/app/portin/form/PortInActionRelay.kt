/*
 * Relays events from the port-in form view to the optional PortInFormCallback and does nothing
 * when that callback is null. On submit it turns the donor and date indexes into objects from the
 * owning form's portInState and passes them on. It then writes the submitted number, donor and
 * date back into that same state.
 */
package app.portin.form

import com.alsabex.api.model.account.PortInState

class PortInActionRelay(private val callback: PortInForm.PortInFormCallback?,
                             private val form: PortInForm) : PortInFormView.PortInFormListener
{

    override fun onDocumentClicked(nextSection: PortInFormView.DocsUploadItem?) {
        callback?.onSectionChanged(nextSection)
    }

    override fun onOptionSelected(idx: Int, action: String?) {
        callback?.let {
            // The index and action are passed through unchanged.
            callback.onOptionSelected(idx, action!!)
        }
    }

    override fun onStepRequested(info: PortInState?, type: Int) {
        val cb = callback
        // The type is passed through as the step number of onStateLoaded.
        cb?.onStateLoaded(info!!, type)
    }

    override fun onDocsToggled(checked: Boolean) {
        callback?.onDocsToggled(checked)
    }

    override fun onSubmitPortIn(portingNumber: String?,
                        donorIndex: Int,
                        dateIndex: Int,
                        docsUploaded: ArrayList<*>?,
                        additionalInfo: String?,
                        customerAddress: String?) {

        val cb = callback
        if (cb != null) {
            // An index of -1 means nothing was selected
            val donor = if (donorIndex != -1)
                // Both indexes must be valid positions in the lists of the form's current
                // portInState.
                form.portInState!!.donorNetworkList[donorIndex] else null

            val date = if (dateIndex != -1)
                form.portInState!!.startDates[dateIndex] else null

            cb.onPortingSubmitted(
                    portingNumber!!,
                    donor!!,
                    date!!,
                    docsUploaded,
                    form.portInState!!.isDocsSelected,
                    additionalInfo!!,
                    customerAddress!!)

            // Keep the submitted values in the state
            form.portInState!!.portingNumber = portingNumber
            // This write-back runs only after onPortingSubmitted returns, and only when a callback
            // exists.
            form.portInState!!.currentDonorNetwork = donor
            form.portInState!!.startDate = date
        }
    }
}
