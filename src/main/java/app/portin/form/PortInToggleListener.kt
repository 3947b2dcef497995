/*
 * Reacts to the confirmation row's choice. It switches the learn-more button's text and dialog
 * listener, records the choice in portInState.isDocsSelected, shows or hides the documents
 * section, and scrolls the form 50 ms later.
 */
package app.portin.form

import android.view.View
import com.alsabex.selfcare.ui.dialog.DialogClickListener
import com.kddi.kdla.jp.R

class PortInToggleListener(
    private val owner: PortInFormView,
    actionRelay: PortInActionRelay
) : RadioSelectItem.SelectionCallback {
    private val listener: PortInFormView.PortInFormListener = actionRelay

    override fun onPostPaidChanged(selected: Boolean) {
        var boolean = false
        val buttonText: Int = if (selected) {
            R.string.porting_number_learn_more_button
        } else {
            R.string.porting_number_learn_about_transfer_of_ownership_button
        }


        // boolean ends up as !selected, so it is true exactly when the documents section is to be
        // shown.
        if (!selected) {
            boolean = true
        }

        owner.viewHolder!!.learnMoreButton.setText(buttonText)
        owner.viewHolder!!.learnMoreButton.setOnClickListener(DialogClickListener(1, listener, boolean))
        owner.portInState.isDocsSelected = boolean

        // Reached only when showing the section. Since selected is false here, alpha starts at 0
        // and fades to 1 over 600 ms.
        if (boolean) {
            owner.viewHolder!!.documentsSection.root.alpha = if (selected) 1f else 0f
            owner.viewHolder!!.documentsSection.root.animate().setDuration(600L).alpha(1f)
        }

        owner.viewHolder!!.documentsSection.root.visibility = if (selected) View.GONE else View.VISIBLE
        owner.viewHolder!!.root.postDelayed(
            ScrollRunnable(owner, selected),
            50L
        )
    }
}
