/*
 * Handles a view click by choosing one of twenty handlers with the integer action and casting
 * target to the type that handler needs. Any value outside 0 to 19 goes to the final else branch.
 * Every numbered case first records the click with ClickTracker.trackClick and then acts on
 * target. Depending on the case, it forwards a tag, navigates back or to a tab, returns a result
 * through onActivityResult, shows a dialog, or pushes values into a view model. No state is kept
 * between clicks, and both values are fixed at construction, so target must be an instance of the
 * class its case casts to or onClick throws ClassCastException.
 */
package com.alsabex.commonui.fragments.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.banner2.BaseCardView
import com.alsabex.api.model.newsfeed.FilterModel
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.discover.landing.DiscoverLandingAdapter
import com.alsabex.selfcare.noncircles.ui.fragment.NCLCuratedEventsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action as Action2
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.sweetner.circlesinfinite.view.InvoiceDatePickerFragment
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.CirclesZeroUpgradeFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.secondarysim.view.name.SecondarySimLabelFragment
import com.alsabex.selfcare.v2.secondarysim.view.name.SecondarySimLabelViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliveryReasonsBottomSheet
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.widget.LoginButton
import dialer.DialerLauncher
import numbers.NumberUtils
import app.runnables.ActionTask
import listeners.CancelAction
import org.koin.java.KoinJavaComponent
import tracking.ClickTracker
import com.alsabex.selfcare.ui.UIController
import app.user.UserPreferences
import app.util.AppUtils
import java.util.Calendar

/**
 * Shared click listener for several screens: [action] selects the handler and [target] is the object it acts on.
 */
class ActionClickListener(
    val action: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val fragment = (target as OnboardingFragment)
                ClickTracker.trackClick(view)
                val tag = view!!.tag
                // The tag is whatever the caller stored on the clicked view.
                // OnboardingPageCallback stores a slide's "skip" action in skipView's tag.
                fragment.handleAction(tag)
            }
            1 -> {
                val adapter = (target as DiscoverLandingAdapter)
                ClickTracker.trackClick(view)
                adapter.callback.onSeeAllClick()
            }
            2 -> {
                val fragment = (target as NCLCuratedEventsFragment)
                ClickTracker.trackClick(view)
                val activity = fragment.activity
                // Back is pressed only while the fragment is attached and its activity is not
                // finishing, so a late click on a detached or closing screen does nothing.
                if (activity != null && !activity!!.isFinishing) {
                    val activity2 = fragment.activity
                    activity2?.onBackPressed()
                }
            }
            3 -> {
                val fragment = (target as NCLFilterFragment)
                ClickTracker.trackClick(view)
                val data = Bundle()
                val filterAdapter = fragment.filterAdapter
                if (filterAdapter != null) {
                    // index pairs filter i with boundHolders[i]. Filters past the end of
                    // boundHolders are skipped, so their groups keep whatever selectedFilters
                    // already held.
                    var index = 0
                    for (element in filterAdapter.filters) {
                        // The next index is computed before the body and assigned at the end of
                        // each pass, so the counter advances even when a filter has no bound
                        // holder.
                        val _index = index + 1
                        val filter = element as FilterModel
                        if (index < filterAdapter.boundHolders.size) {
                            val groupId: String = filter.name
                            // Group names are compared ignoring case. Only "category" reads
                            // selections from CategoryAdapter and keeps the ids of options
                            // marked selected.
                            if (groupId.equals("category", ignoreCase = true)) {
                                // Category option ids are converted with toInt(), so each id must
                                // be a numeric string.
                                fragment.selectedFilters[groupId] = ((filterAdapter.boundHolders[index] as NCLFilterFragment.FilterItemHolder).listView?.adapter
                                        as NCLFilterFragment.CategoryAdapter)
                                    .options
                                    .filter { item: NCLFilterFragment.FilterOptionsSelection -> item.isSelected }
                                    .map { item: NCLFilterFragment.FilterOptionsSelection -> item.filterOption.id.toInt() }
                                    .toMutableList()
                            } else if (groupId.equals("date", ignoreCase = true)) {
                                // The "date" group and every other group read their ids from
                                // FilterOptionAdapter.getSelectedIds.
                                fragment.selectedFilters[groupId] = ((filterAdapter.boundHolders[index] as NCLFilterFragment.FilterItemHolder).listView?.adapter
                                        as NCLFilterFragment.FilterOptionAdapter)
                                    .getSelectedIds().toMutableList()
                            } else {
                                fragment.selectedFilters[groupId] = ((filterAdapter.boundHolders[index] as NCLFilterFragment.FilterItemHolder).listView?.adapter
                                        as NCLFilterFragment.FilterOptionAdapter)
                                    .getSelectedIds().toMutableList()
                            }
                        }
                        index = _index
                    }
                }

                // Id 0 stands for "all", so such groups are not sent as a filter.
                for (entry in fragment.selectedFilters) {
                    val key = entry.key
                    val selectedIds = entry.value
                    // A group with no ids, or one containing 0, has its filterNames entry
                    // removed. Ids [3, 7] are stored as "3,7".
                    if (selectedIds.isNotEmpty() && !selectedIds.contains(0)) {
                        fragment.filterNames[key] = selectedIds
                            .joinToString(",")
                    } else {
                        fragment.filterNames.remove(key)
                    }
                }
                // The result map is keyed by group name, for example {"category" -> "3,7"}, and is
                // sent under "ncl_discover_filter_key".
                data.putSerializable("ncl_discover_filter_key", fragment.filterNames)

                val target = fragment.targetFragment
                if (target != null)
                    // The result goes to the target fragment as RESULT_OK, and the back stack is
                    // then popped whether or not a target exists.
                    target.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, Intent().putExtras(data))
                fragment.fragmentManager?.popBackStack()
            }
            4 -> {
                val fragment = (target as InvoiceDatePickerFragment)
                ClickTracker.trackClick(view)
                val year = fragment.datePicker?.getYear()!!
                val month = fragment.datePicker?.getMonth()!!
                val day = fragment.datePicker?.getDayOfMonth()!!
                val calendar: Calendar = Calendar.getInstance()
                // DatePicker months and Calendar.set months are both zero-based, so month index 2
                // means March in both and no adjustment is needed.
                calendar.set(year, month, day)
                // The string's pattern comes from the fragment's dateFormat, and the result is
                // returned under "date_info".
                val selectedDate = fragment.dateFormat.format(calendar.getTime())
                val intent = Intent()
                intent.putExtra("date_info", selectedDate)
                val targetFragment = fragment.targetFragment
                if ((targetFragment != null)) {
                    targetFragment.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, intent)
                }
                // dismissAllowingStateLoss avoids an exception if the click arrives after the host
                // has saved its state.
                fragment.dismissAllowingStateLoss()
            }
            5 -> {
                val adapter = (target as BillsTimelineAdapter)
                ClickTracker.trackClick(view)
                // Setting the selected bill id to null clears the current selection for observers
                // of billsViewModel.
                adapter.billsViewModel.selectedBillId.setValue(null)
            }
            6 -> {
                val cardView = (target as BaseCardView)
                ClickTracker.trackClick(view)
                cardView.toggleExpanded(!cardView.collapsed)
            }
            7 -> {
                val dialog = (target as CommonActionDialog)
                ClickTracker.trackClick(view)
                val secondaryHandler = dialog.config?.secondaryHandler
                // Without a secondaryHandler in the dialog config, the click does nothing. With
                // one, a confirmation dialog is shown first, and the handler runs only through the
                // ActionTask bound to the positive button.
                if ((secondaryHandler != null)) {
                    DialogHelper.buildDialog(
                        dialog,
                        dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_title),
                        dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_message),
                        ActionTask(secondaryHandler, 0, dialog),
                        CancelAction(0),
                        dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_button_positive),
                        dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_button_negative)
                    ).show()
                }
            }
            8 -> {
                val dialog = (target as DelightRatingDialog)
                ClickTracker.trackClick(view)
                // The dialog is dismissed with the FEEDBACK action before userDismissAction and
                // the rating event are recorded.
                dialog.dismissWith(DelightRatingDialog.Action.FEEDBACK)
                dialog.userDismissAction = "submit_feedback"
                dialog.analyticsTracker
                    .value.trackRating(
                        rating = NumberUtils.round(dialog.ratingBar.rating).toString(),
                        btnName = dialog.feedbackBtn.text.toString(),
                        position = Item.AppRatingPopup.toEventValue(dialog.requireContext())
                    )
            }
            9 -> {
                val fragment2 = (target as BaseFragment)
                ClickTracker.trackClick(view)
                fragment2.navigateBack()
            }
            10 -> {
                val fragment = (target as CirclesZeroUpgradeFragment)
                ClickTracker.trackClick(view)
                // Users whose stored preferences report a credit card are sent to identity
                // validation and go no further. Everyone else opens tab 2004.
                if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).hasCreditCard()) {
                    ValidationDialogs.validateUserIdentity(fragment.backHandler)
                    return
                }
                val activity = fragment.activity
                (activity as UIController).openFragmentForTab(2004, false, null)
            }
            11 -> {
                val action = (target as Runnable?)
                ClickTracker.trackClick(view)
                // The runnable is posted to the view's message queue, so it runs after the current
                // click dispatch finishes. A null target does nothing.
                action?.let { view.post(it) }
            }
            12 -> {
                val pgView = (target as PGView)
                ClickTracker.trackClick(view)
                pgView.analytics
                    .value.trackPollSuggestionClicked()
                // The poll-suggestion event is tracked before SUGGEST_QUESTION is dispatched with
                // a null payload to the widget host.
                pgView.widgetHost.dispatchAction(Action2(ActionType.SUGGEST_QUESTION, null))
            }
            13 -> {
                val fragment = (target as ManualDiagnosisFragment)
                ClickTracker.trackClick(view)
                // Two values are pushed in order: the message resource first, then the
                // wireless-settings intent action through errorMessage.
                fragment.viewModel.messageResId
                    .onNext(R.string.manual_diagnosis_network_settings)
                fragment.viewModel.errorMessage
                    .onNext(Settings.ACTION_WIRELESS_SETTINGS)
            }
            14 -> {
                val fragment = (target as SecondarySimLabelFragment)
                ClickTracker.trackClick(view)
                fragment.simRepository
                    .trackMultiSimSelection(simName = fragment.getViewModel().name.orEmpty(), nameFromDeliveryInfo = fragment.getViewModel().deviceName.orEmpty())
                // Status is set to SAVING before refresh runs, and refresh is called as not
                // user-initiated.
                fragment.getViewModel().status = SecondarySimLabelViewModel.ActionStatus.SAVING
                fragment.getViewModel().refresh(isUserInitiated = false)
            }
            15 -> {
                val fragment = (target as SphereDashboardFragment)
                ClickTracker.trackClick(view)
                // Nothing opens when host is null.
                fragment.host.let {
                    it?.openScreen(12003,
                        false, Bundle())
                }
            }
            16 -> {
                val fragment = (target as SphereCardOrderFragmentV2)
                ClickTracker.trackClick(view)
                val reasons = fragment.getViewModel().deliveryReasonsLiveData
                    .value
                // No sheet is shown until deliveryReasonsLiveData holds a value.
                if (reasons != null) {
                    val dialog: SphereDeliveryReasonsBottomSheet = SphereDeliveryReasonsBottomSheet()
                    val args = Bundle()
                    // putParcelableArrayList needs an ArrayList, so the reasons are copied into
                    // one.
                    args.putParcelableArrayList("items", ArrayList(reasons))
                    dialog.setArguments(args)
                    // Request code 2 with this fragment as target lets the bottom sheet return its
                    // choice to the card-order fragment.
                    dialog.setTargetFragment(fragment, 2)
                    AppUtils.showDialogIfAdded(fragment, dialog, "SphereDeliveryReasonsBottomSheet")
                }
            }
            17 -> {
                val fragment = (target as SphereOrderConfirmationFragment)
                ClickTracker.trackClick(view)
                val intent = Intent()
                val arguments = fragment.getArguments()
                // The "tutorial_cards" list is passed on only when the fragment's arguments
                // contain it, and the intent is sent either way.
                val cards = if ((arguments != null)) arguments.getParcelableArrayList<android.os.Parcelable>("tutorial_cards") else null
                if ((cards != null)) {
                    intent.putExtra("tutorial_cards", cards)
                }
                val parentFragment = fragment.getParentFragment()
                if ((parentFragment != null)) {
                    // The request code is the companion object's hashCode, so the parent must
                    // compare against the same value to recognise this result.
                    parentFragment.onActivityResult(
                        SphereOrderConfirmationFragment.Companion.hashCode(),
                        Activity.RESULT_OK,
                        intent
                    )
                }
                // The continue click is tracked even when there is no parent fragment to receive
                // the result.
                fragment.tracker.trackClickOrderSuccessContinue()
            }
            18 -> {
                val fragment = (target as RebuyOrderDetailsFragment)
                ClickTracker.trackClick(view)
                val activity1 = fragment.getActivity()
                if (activity1 != null) {
                    // The dialer opens only while the fragment is attached to an activity.
                    DialerLauncher.launch(activity1, "900000236786")
                }
            }
            19 -> {
                val fragment = (target as SpherePinBaseFragment)
                ClickTracker.trackClick(view)
                val activity2 = fragment.getActivity()
                (activity2 as? UIController)?.createFragmentForTab(12016, false)
            }
            else -> LoginButton.c(target as LoginButton, view)
        }
    }

}
