/*
 * Routes a view click to one of twenty-one handlers, chosen by the integer actionId given at
 * construction, each acting on the target object passed alongside it. onClick casts target to the
 * type the chosen branch expects, so each actionId must be paired with a matching target or the
 * cast throws ClassCastException when the view is clicked. Each branch except the fallback first
 * records the click through ClickTracker, then dismisses a dialog, navigates back, updates a view
 * model, sends an analytics event or starts an intent. The instance holds no state beyond those
 * two constructor values.
 */
package app.dialog2

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.i
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alsabex.api.model.account.EmailModel
import com.alsabex.instrumentation.InstrumentationTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInSuccessDialog
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.dreamplan.DreamPlanItemBinder
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.dialog.OptionsPickerDialog
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.profile.EmailInfoItem
import com.alsabex.selfcare.v2.dialogs.BonusPopupDialog
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgViewHolder2
import com.alsabex.selfcare.v2.insurance.view.OrderCancelSuccessFragment
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import logging.AppLogger
import tracking.ClickTracker
import java.util.Calendar
import java.util.Date
import java.time.ZonedDateTime
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

// Shared click listener: actionId selects which handler runs on the target object.
class ClickDispatcher(val actionId: Int, val target: Any) : View.OnClickListener {

    /**
     * actionId is fixed per instance, so the same branch runs on every click; values 0 to 19 have
     * their own branches and any other value, negative ones included, falls through to the final
     * else.
     */
    override fun onClick(v: View) {
        val viewId = actionId
        when (viewId) {
            0 -> {
                val that = target

                ClickTracker.track(v)
                (that as ScreenFragment).dismissSheet()
            }

            1 -> {
                val that = target

                ClickTracker.track(v)
                (that as OptInSuccessDialog).dismissAllowingStateLoss()
            }

            // Sends the movies analytics event before finishing the onboarding fragment with a
            // false result, so the event is recorded even though the screen then closes.
            2 -> {
                val that = target
                ClickTracker.track(v)
                AnalyticsTracker
                    .trackEvent(
                        "bfe9b001-03ef-4b95-9043-947996ec1413",
                        ViewIdentifierType.movies,
                        null,
                        UserAction.click,
                        mutableListOf("84f60a36-c03e-4036-9bde-62173f56d2cf"),
                        null
                    )
                (that as MoviesOnboardingFragment).finishWithResult(false)
            }

            // Tracks the click, builds a DreamPlanItemBinder from the fragment's context and view
            // model, shows it, and only then stores it in the fragment's presenter field.
            3 -> {
                val that = target

                ClickTracker.track(v)
                val tracker: InstrumentationTracker = AnalyticsTracker.instrumentation
                val viewIdentifierType: ViewIdentifierType = ViewIdentifierType.dreamPlan
                AnalyticsTracker.trackEventRes(R.string.dream_plan_3, 56, UserAction.click, viewIdentifierType, null, null)
                val planResponse = (that as DreamPlanFragment).viewModel.dreamPlanPage.getValue()
                val amountClasses: PurchaseAddonApiRequest.AddonAction = PurchaseAddonApiRequest.AddonAction.SUBSCRIBE
                val binder: DreamPlanItemBinder  = DreamPlanItemBinder(that.requireContext(), that.viewModel)
                binder.show()
                that.presenter = binder
            }

            // Here the local v shadows the clicked View and holds the picker's selected index,
            // which is used both to look up the option text and as the first callback argument.
            4 -> {
                val this_ = (target) as OptionsPickerDialog

                ClickTracker.track(v)
                val v = this_.mViewHolder.picker.getValue()
                val value: String = this_.options.get(v)
                val state = this_.optionsState
                // With no optionsState, or a state whose onSelect is null, no selection is
                // reported, but finish() still runs, so the picker closes either way.
                if (state != null) {
                    val listener: ((Int, String) -> Unit)? = state.onSelect
                    listener?.invoke(v, value)
                }
                this_.finish()
            }

            // Goes back only while isActivityAlive() returns true; otherwise the click is tracked
            // and nothing else happens.
            5 -> {
                val that = target

                ClickTracker.track(v)
                if ((that as NCLFilterFragment).isActivityAlive()) {
                    that.getActivity()?.onBackPressed()
                }
            }

            6 -> {
                val this_ = (target) as FullImageDialog

                ClickTracker.track(v)
                AppLogger.tag("com.alsabex.selfcare.ui.dialog.e").log(i.concat("Link path is: ", this_.title))
                // TextUtils.isEmpty is true for null as well as an empty string, so a missing
                // title or imageUrl just dismisses the dialog and returns without calling
                // clickListener.
                if (TextUtils.isEmpty(this_.title) || TextUtils.isEmpty(this_.imageUrl)) {
                    if (this_.dialog != null) {
                        this_.dialog!!.dismiss()
                    }
                    return
                }
                val listener = this_.clickListener
                // The dialog is dismissed before onImageClicked runs, and the title and message
                // are passed on; with no listener set, the dialog stays open.
                if (listener != null) {
                    this_.dialog?.dismiss()
                    listener.onImageClicked(this_.title, this_.message)
                }
            }

            7 -> {
                val this_ = target

                ClickTracker.track(v)
                this_ as ProactiveChurnDialog
                this_.onBackPressed()
            }

            // Passing false to refresh is the only argument this branch varies; the target may be
            // any MVVMBaseFragment subclass.
            8 -> {
                val that = target

                ClickTracker.track(v)
                (that as MVVMBaseFragment).getViewModel().refresh(false)
            }

            9 -> {
                val that = target as EmailInfoItem

                ClickTracker.track(v)
                // If the profile has no email the elvis return ends the click here, so neither the
                // verify request nor the callback below runs.
                val email: EmailModel  = that.mUserProfile.getEmail() ?: return
                val emailAddress: String = email.value
                // The verify request is started with the item's listener, then the notification
                // component's email callback receives the same address through showErrorMessage
                // with a null first argument.
                AmApplication.getInstance()
                    .getK6Service()
                    .getProfileComponent()
                    .getEmailRepository()
                    .verifyEmail(that.listener, null)
                val callback = AmApplication.getInstance()
                    .getK6Service()
                    .getNotificationComponent()
                    .getEmailCallback()
                callback.dataSource.showErrorMessage(null, emailAddress)
            }

            10 -> {
                val this_ = target

                ClickTracker.track(v)
                this_ as BonusPopupDialog
                this_.dismiss()
            }

            11 -> {
                val that = target

                ClickTracker.track(v)
                // Without a selected order event nothing is inserted; otherwise the calendar
                // intent uses the event title, an empty location and the item event MIME type.
                val orderEvent = (that as OrderHistoryChildFragment).selectedItem ?: return
                val context: Context  = that.requireContext()
                val i: Intent  = Intent("android.intent.action.INSERT")
                    .putExtra("title", orderEvent.eventTitle)
                    .putExtra("eventLocation", "")
                    .setType("vnd.android.cursor.item/event")

                val cal: Calendar = Calendar.getInstance()
                // utcEventDate is parsed as an ISO zoned date-time, so text without a zone or
                // offset makes parse throw before the intent is started.
                cal.setTime(Date(ZonedDateTime.parse(orderEvent.utcEventDate).toInstant().toEpochMilli()))
                val startTime: Long = cal.getTimeInMillis()
                // The end time is the start plus 3,600,000 ms, giving every inserted event a
                // one-hour length: a start of 10:00 ends at 11:00.
                val endTime: Long  = cal.getTimeInMillis() + 60 * 60 * 1000
                i.putExtra("beginTime", startTime)
                i.putExtra("endTime", endTime)
                context.startActivity(i)
            }

            12 -> {
                // The item name and a one-based position go to the click listener before the
                // deeplink opens; adapter position 0 is reported as 1.
                val that = target as PgViewHolder2

                ClickTracker.track(v)
                val action = that.getItem().getName()
                val actionPosition = that.getAdapterPosition() + 1

                that.clickListener.onItemClicked(actionPosition, action)

                val router: Context = that.context
                val link = that.getItem().getDeeplink()
                // The context is passed twice, once as a Context and once through as?, which
                // yields null when the context does not implement DeeplinkContainer.
                DeeplinkHandler.openDeeplink(
                    router, router as? DeeplinkRouter.DeeplinkContainer, link, null
                )
            }

            13 -> {
                val that = target

                ClickTracker.track(v)
                // A fragment that is no longer attached returns null from getActivity, so the
                // branch ends without touching the back stack.
                val fm: FragmentActivity  = (that as OrderCancelSuccessFragment).getActivity() ?: return
                val fragmentManager: FragmentManager? = fm.getSupportFragmentManager()
                // popBackStackImmediate pops the top entry synchronously rather than queueing the
                // pop.
                fragmentManager?.popBackStackImmediate()
            }

            14 -> {
                val that = target as LoginSignupMVVMFragment

                ClickTracker.track(v)
                val string: String = that.getString(R.string.skip_for_now_button_uuid)
                val action: UserAction = UserAction.click
                // The event identifier comes from a string resource rather than a literal, unlike
                // the movies event in branch 2.
                AnalyticsTracker
                    .trackEvent(
                        string,
                        ViewIdentifierType.registration,
                        null,
                        action,
                        listOf("291edbeb-c6a4-421c-86b8-f5dd6993c484")
                    )
                // The login state is reset before GuestLoginRequested is dispatched, so the guest
                // flow starts from a cleared view model.
                that.viewModel.resetState()
                that.viewModel.dispatch(LoginFlowViewModel.Event.GuestLoginRequested, false)
            }

            15 -> {
                // Assigning Checking to connectivityState lets observers of that value start the
                // connectivity check; this branch calls nothing else.
                val that = target

                ClickTracker.track(v)
                (that as NetworkDiagnosisFragment).viewModel.connectivityState.value = ReportNetworkIssuesViewModel.ConnectivityState.Checking
            }

            16 -> {
                val that = target

                ClickTracker.track(v)
                (that as SpeedTestFragment).viewModel.restartTest()
            }

            17 -> {
                // Here target is a three-argument function, not a screen; it is invoked with
                // LOCK_CARD, null and Int.MAX_VALUE, and its return value is discarded.
                val listener = target

                ClickTracker.track(v)
                (listener as (AccountOption.Option, Any?, Int) -> Any?).invoke(AccountOption.Option.LOCK_CARD, null, Int.MAX_VALUE)
            }

            18 -> {
                val that = target

                ClickTracker.track(v)
                (that as SphereTransactionDetailFragment).getActivity()?.onBackPressed()
            }

            19 -> {
                val that = target

                ClickTracker.track(v)
                (that as SphereEmailConfirmationFragment).viewModel.getOtp()
            }

            else -> {
                // Unlike every numbered branch, this one does not call ClickTracker, and it passes
                // the clicked view itself to sendPassportDetails.
                val that = target

                (that as SpherePassportFragment).sendPassportDetails(v)
            }
        }
    }

}
