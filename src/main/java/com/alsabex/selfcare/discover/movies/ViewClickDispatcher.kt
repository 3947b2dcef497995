/*
 * Routes clicks from many screens through one View.OnClickListener: the integer action fixed at
 * construction picks a branch of a when expression, and target is cast to the type that branch
 * expects. Most branches first report the clicked view to ClickTracker and then call into the
 * target to navigate, pop a back stack, start an activity, submit data or push values into a view
 * model. The dispatcher keeps no state of its own, so each click reads whatever the target holds
 * at that moment. A target whose type does not match its action throws ClassCastException on
 * click.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import tracking.ClickTracker
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventOrderConfirmationFragment
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.bonus.ReferralCardView
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.dialog.UserDOBValidateDialog
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverPopupDialog
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgRefreshEvent
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgViewHolder
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.ManageDialogFragment
import com.kddi.kdla.jp.R
import logging.AppLogger
import app.portin.form.PortInStatusItem

/**
 * Shared click listener: [action] selects the handler and [target] is the object it acts on.
 */
class ViewClickDispatcher(val action: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Values 0 through 12 each have their own branch; any other value, negatives included,
        // falls to the else branch, which expects a ManageDialogFragment.
        when (action) {
            0 -> {
                val discoverFragment = target as MoviesDiscoverFragment
                ClickTracker.trackClick(v)
                // The event is recorded with an empty attribute map before navigation, so it is
                // still tracked when navigationListener is null and the tab switch is skipped.
                discoverFragment.trackMovieEvent("e41b3dd5-9279-4895-8683-cbec5ffc780d", emptyMap())
                discoverFragment.navigationListener?.createFragmentForTab(
                    10038,
                    false
                )
            }
            1 -> {
                val fragment = target as NCLEventDiscoverFragment
                ClickTracker.trackClick(v)
                fragment.openFilter()
            }
            2 -> {
                val fragment = target as InsuranceCoverageInfoFragment
                ClickTracker.trackClick(v)
                val bundle = Bundle()
                // The partner URL travels under the "url" key; when listener is null the bundle is
                // built but no screen opens.
                bundle.putString("url", fragment.insuranceCoverageReport.partnerUrl)
                fragment.listener?.openScreen(
                    2049,
                    false,
                    bundle
                )
            }
            3 -> {
                val fragment = target as EventOrderConfirmationFragment
                ClickTracker.trackClick(v)
                // POP_BACK_STACK_INCLUSIVE pops the entry named "EventOrderConfirmationFragment"
                // together with everything above it; a null activity makes the call do nothing.
                fragment.activity?.supportFragmentManager?.popBackStack("EventOrderConfirmationFragment", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            4 -> {
                val activity = target as SplashAnimationActivity
                ClickTracker.trackClick(v)
                val intent = Intent()
                // The registration screen is named by class string within the app's own package,
                // so the intent is explicit without a class reference.
                intent.component = ComponentName(activity.packageName, "com.alsabex.selfcare.RegistrationScreen")
                activity.startActivity(Intent(intent))
                // Finishing the splash activity after the start keeps it out of the task, so Back
                // does not return to it.
                activity.finish()
            }
            5 -> {
                val referralCardView = target as ReferralCardView
                ClickTracker.trackClick(v)
                referralCardView.tracker?.onEditClick()
                AppLogger.tag("ReferralCodeView").log("updateCardviewDisplayMode")
                // The trim predicate drops every leading and trailing character at or below a
                // space, including control characters; the !! throws NullPointerException if
                // viewHolder is null.
                val code = referralCardView.viewHolder!!.codeView.text.toString().trim { it <= ' ' }
                referralCardView.callback?.let {
                    // Only a non-empty code reaches the callback: "  AB12 " is delivered as
                    // "AB12", while a blank field produces no callback.
                    if (!TextUtils.isEmpty(code)) {
                        code.apply {
                            it.onResult(this)
                        }
                    }
                }
            }
            6 -> {
                val dialog = target as CurrentBillPayDialog
                ClickTracker.trackClick(v)
                dialog.runOnUiThread(androidx.activity.b_2(1, dialog))
            }
            7 -> {
                val fragment = target as UserDOBValidateDialog
                ClickTracker.trackClick(v)
                fragment.mItemHolder.doneAction()
                // DatePicker months are zero-based, so January's 0 becomes 1 before the
                // verification request, while day and year are passed unchanged.
                val month = fragment.mItemHolder.datePicker.month + 1
                val year = fragment.mItemHolder.datePicker.year
                val day = fragment.mItemHolder.datePicker.dayOfMonth
                // Adding the returned disposable to the fragment's disposables ties the request's
                // lifetime to the fragment; the !! throws if the repository returns null.
                fragment.disposables.add(
                    AmApplication.getInstance().appComponent.dataManager().userRepository()
                        .doBirthdayVerification(day, month, year)!!
                )
            }
            8 -> {
                val portInStatusItem = target as PortInStatusItem
                ClickTracker.trackClick(v)
                // Only the porting number from the current port-in state reaches the listener, and
                // a null listener drops the click.
                portInStatusItem.listener?.onHelpRequested(portInStatusItem.portInState.portingNumber)
            }
            9 -> {
                val fragment = target as UnlimitedRollOverFragment
                ClickTracker.trackClick(v)
                // amount is null when there is no rollover response or no popup data, and the
                // dialog receives it unchanged.
                val amount = fragment.viewModel.rolloverResponse.getValue()
                        ?.popupData?.popupInfo
                val action = PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value
                val fragmentManager = fragment.childFragmentManager
                val ft = fragmentManager.beginTransaction()
                // Any fragment already under the confirm-dialog tag is removed in this transaction
                // before it is marked for the back stack.
                val prev = fragment.childFragmentManager.findFragmentByTag("UnlimitedRollOverConfirmDialogFragment")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)
                UnlimitedRollOverPopupDialog(
                    fragment.requireContext(),
                    amount,
                    fragment.viewModel,
                    action,
                    null
                ).also { dialog ->
                    dialog.show()
                    // Storing the dialog on the fragment keeps a reference to the instance just
                    // shown.
                    fragment.dialog = dialog
                }
            }
            // This branch hands the whole click, tracking included, to
            // ReinstateTerminateFragment.onReinstateClick.
            10 -> ReinstateTerminateFragment.onReinstateClick(target as ReinstateTerminateFragment, v)
            11 -> {
                val viewHolder = target as PgViewHolder
                ClickTracker.trackClick(v)
                viewHolder.setLoading(true)
                val pollId = viewHolder.poll.id
                // The vote uses the first choice whose result is marked selected; with no
                // selection or null choices, optionId is null and is still submitted.
                val optionId = viewHolder.poll.choices?.firstOrNull { it.result?.selected == true }?.id
                viewHolder.pollRepository.submitVote(pollId, optionId)
                // Loading is switched on before the submit, and a PgRefreshEvent is posted right
                // after the call.
                viewHolder.eventBus.post(PgRefreshEvent())
            }
            12 -> {
                val networkDiagnosisFragment = target as NetworkDiagnosisFragment
                ClickTracker.trackClick(v)
                networkDiagnosisFragment.viewModel.apply {
                    // The auto boost flag picks which message and title pair is emitted; messages
                    // are string resources, titles are the integer ids written here.
                    if (FeatureFlags.getInstance().isAutoBoostEnabled()) {
                        messageResId.onNext(R.string.network_diagnosis_auto_boost_instrument)
                        titleResId.onNext(1007)
                    } else {
                        messageResId.onNext(R.string.network_diagnosis_add_on)
                        titleResId.onNext(
                            1001
                        )
                    }
                }
            }
            else -> {
                val fragment = target as ManageDialogFragment
                ClickTracker.trackClick(v)
                // RESULT_OK with no data goes to the target fragment under its stored request
                // code; without a target fragment only the dismissal happens.
                fragment.targetFragment?.onActivityResult(
                    fragment.targetRequestCode,
                    Activity.RESULT_OK,
                    null
                )
                fragment.dialog?.dismiss()
            }
        }
    }
}
