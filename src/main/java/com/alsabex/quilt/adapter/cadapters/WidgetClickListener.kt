/*
 * Dispatches clicks for several widgets through one View.OnClickListener, where switchInt picks
 * one of seven branches (0 to 5 and else). owner and data are nullable here, and each branch casts
 * them to the types it expects. Every branch first records the click with ClickTracker.trackClick,
 * then hands an action to a delegate, view model, widget host or listener. The branches share no
 * state with each other.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.Bundle
import android.view.View
import tracking.ClickTracker
import app.dispatch2.ActionListener
import com.alsabex.quilt.repo.model.components.UserBaseCardUsage
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action as Action2
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.BaseWidget
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import insurance.InsurancePoliciesAndPartnersModel
import explore.HeaderWidgetData
import api.model.home.TileHelpComponent
import referral.ReferralSummary
import soltavia.event.ChoiceClickListener
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

// Shared click listener; switchInt selects which kind of owner and data is handled.
class WidgetClickListener(val owner: Any?, val switchInt: Int, val data: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (switchInt) {
            0 -> { owner as TileIconHelpComponentAdapter; data as TileHelpComponent; ClickTracker.trackClick(v); owner.delegate.handleAction(data.action) }
            1 -> { owner as UserBaseCardUsageDelegate; data as UserBaseCardUsage.Data.DetailsButton; ClickTracker.trackClick(v); owner.delegate.handleAction(data.action) }
            // Only the first component's action is used; with no components or no action there,
            // nothing is dispatched or tracked. The action travels in a map under "widget_action",
            // and the see-all tracking receives the host's span count and the widget title.
            2 -> { owner as HeaderWidgetData; data as BaseWidget; ClickTracker.trackClick(v); owner.getComponents()?.getOrNull(0)?.getAction()?.let { action -> val widgetName = owner.getTitle(); val params = mapOf("widget_action" to action); data.widgetHost.dispatchAction(Action2(ActionType.DO_WIDGET_ACTION, params)); data.discoverInstrumentation.trackSeeAllClick(data.widgetHost.getSpanCount(), widgetName) } }
            // The same string list supplies the dialog rows and is given to ChoiceClickListener
            // together with the owner, so a picked row can be resolved against it.
            3 -> { owner as EventSeatOfferView; data as List<*>; ClickTracker.trackClick(v); val items = (data as List<String>).toTypedArray(); val listener = ChoiceClickListener(data, 0, owner); AlertDialogBuilder(owner.context, 0).let { dlg -> dlg.setItems(items as Array<CharSequence>, listener); dlg.show() } }
            4 -> {
                // Both values may be null; then only the click is tracked.
                owner as InsurancePoliciesAndPartnersModel.Data2.Policy?; data as ProfileViewModel?; ClickTracker.trackClick(v)
                if (owner != null && data != null) {
                    val bundle = Bundle()
                    // The Bundle is attached to the view model before it is filled; the same
                    // object is referenced, so the puts below are visible through
                    // navigationBundle.
                    data.navigationBundle = bundle
                    // The match is case-sensitive: "pending" maps to PENDING and "inforce" to
                    // INFORCE, while any other value, such as "Pending", gives null.
                    val state = if (owner.state.equals("pending", ignoreCase = false)) InsuranceDataModelConverter.InsuranceCoverageState.PENDING
                    else if (owner.state.equals("inforce", ignoreCase = false)) InsuranceDataModelConverter.InsuranceCoverageState.INFORCE else null
                    // A missing product name becomes an empty string, whereas a null product or
                    // policyId becomes the text "null" through toString on a nullable value.
                    bundle.putParcelable("coverage_report", InsuranceCoverageReport(owner.id.toString(), owner.product?.name ?: "", owner.shortStateDescription, owner.product?.policyId.toString(), owner.stateDescription, owner.expireDate, state, owner.partner?.url))
                    // The count is set last, so anything reacting to it sees a bundle that already
                    // holds the coverage report.
                    data.count.value = 2048
                }
            }
            // With a null owner, nothing happens beyond tracking; the action is passed with null
            // as the second argument.
            5 -> { owner as ActionListener?; data as TileButtonComponent; ClickTracker.trackClick(v); owner?.onActionResult(data.action, null) }
            else -> { owner as ReferralsAdapter; data as ReferralSummary.TermsAndCondition; ClickTracker.trackClick(v); owner.viewModel.handleAction(data.action, 15006) }
        }
    }
}
