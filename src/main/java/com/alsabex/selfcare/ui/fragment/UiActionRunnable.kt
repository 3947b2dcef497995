/*
 * Runs one of four UI actions chosen by kind. Kind 0 handles the choice of a plus addon on
 * SubPlusAddonListFragment. Kind 1 shows a non-cancelable error dialog on the dashboard activity.
 * Kind 2 closes a progress dialog and reports that a help article could not be opened. Any other
 * kind passes its values to GaugeManager.d. The three values are cast per kind at run time, so
 * mismatched types throw ClassCastException.
 */
package com.alsabex.selfcare.ui.fragment

import customize.PlusSubAddonItem
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.kddi.kdla.jp.R

class UiActionRunnable(
    private val kind: Int,
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as SubPlusAddonListFragment
                val addonsAdapter = first as SubPlusAddonListFragment.AddonPagerAdapter
                val plusAddon = second as GeneralAddonModel
                val activity = fragment.activity
                // With no activity, or one that is finishing, the selection is dropped and no
                // dialog is built.
                if (activity == null || activity.isFinishing) {
                    return
                }

                var selectedPage: PlusSubAddonItem? = null
                var matched = false
                // Scans the pager pages for the PlusSubAddonItem whose addon id equals the chosen
                // addon's, skipping pages of other types.
                for (position in 0 until addonsAdapter.getCount()) {
                    val item = addonsAdapter.getItem(position)
                    if (item is PlusSubAddonItem) {
                        selectedPage = item
                        if (item.mAddonModel.getId() == plusAddon.getId()) {
                            matched = true
                            break
                        }
                    }
                }

                // selectedPage holds the last addon page seen, so matched is what shows it is the
                // right one. With no match the choice is ignored.
                if (!matched || selectedPage == null) {
                    return
                }

                val selectedAddon: GeneralAddonModel = selectedPage.mAddonModel
                val selectedId: String = selectedAddon.getId()
                // An addon already on the plan under mBaseAddonId gets an already-subscribed
                // dialog instead of being passed to the listener.
                if (selectedPage.planTracker.containsSubAddon(selectedPage.mBaseAddonId, selectedId)) {
                    val alreadySubscribedMsg =
                        selectedPage.context.getString(R.string.plus_already_subscribed)
                    DialogHelper
                        .buildDialog(
                            selectedPage.context,
                            selectedAddon.getTitle(),
                            alreadySubscribedMsg,
                        ).show()
                } else {
                    selectedPage.listener?.onAddonSelected(selectedAddon)
                }
            }

            1 -> {
                val dialogContext = target as LegacyDashboardActivity
                val errorTitle = first as String
                val errorMessage = second as String
                val errorDialog =
                    DialogHelper.buildDialog(
                        dialogContext,
                        errorTitle,
                        errorMessage,
                        null,
                        null,
                        null,
                        null,
                        null,
                    )
                errorDialog.show()
                // setCancelable(false) runs after show, and it stops the back key from dismissing
                // the dialog.
                errorDialog.setCancelable(false)
            }

            2 -> {
                val fallbackAction = target as Runnable?
                val pd = first as ProgressDialog
                val context = second as Context
                // The optional fallback runs first, then the progress dialog is dismissed and the
                // error toast appears.
                fallbackAction?.run()
                pd.dismiss()
                Toast.makeText(context, R.string.error_opening_help_article, Toast.LENGTH_SHORT).show()
            }

            else -> GaugeManager.d(target as GaugeManager?, first as String?, second as ApplicationProcessState?)
        }
    }
}
