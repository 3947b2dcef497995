/*
 * Records the postpaid choice in the form's port state and warns with a dialog when prepaid is
 * chosen. It then runs PortInFormRunnable against the form after 50 ms, so viewHolder must already
 * be set or the !! throws.
 */
package app.portin.form

import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R

class PostPaidSelectionHandler(
    val screen: PortInFormView
) : RadioSelectItem.SelectionCallback {

    override fun onPostPaidChanged(isPostPaid: Boolean) {
        screen.portInState.isPostPaid = isPostPaid
        if (!isPostPaid) {
            val ctx = screen.context
            DialogHelper.buildDialog(
                ctx,
                ctx.getString(R.string.portin_number_type_prepaid_warning_title),
                ctx.getString(R.string.portin_number_type_prepaid_warning_message)
            ).show()
        }
        screen.viewHolder!!.root.postDelayed(
            PortInFormRunnable(screen),
            50
        )
    }
}
