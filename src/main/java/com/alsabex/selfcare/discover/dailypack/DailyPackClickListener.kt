/*
 * One View.OnClickListener serves many unrelated screens: the constructor takes an integer
 * selector and the object that owns the clicked view, and onClick casts that object to the type
 * that selector expects and runs that screen's click behaviour. Most branches first report the
 * click through ClickTracker.trackClick and then call into the target to open screens, dismiss
 * dialogs, push values into view-model subjects or send analytics. The selector and the target
 * must agree, because a mismatched pair fails with a ClassCastException at the cast. Any selector
 * without its own branch, negative numbers included, falls to the else branch and is treated as a
 * usage-logs screen.
 */
package com.alsabex.selfcare.discover.dailypack

import app.util.PaymentAction as BaseAction
import app.util.CreditCardUpdateAction
import app.util.AppUtils.Companion.showDialogIfAdded
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingFragment
import com.alsabex.selfcare.discover.movies.MoviesDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventOrderConfirmationFragment
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.bonus.ReferralCardView
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV3
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoDateSetListener
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopBottomSheet
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import com.kddi.kdla.jp.R
import app.analytics.content.SectionTracker
import tracking.ClickTracker
import java.util.Arrays
import java.util.Calendar
import java.util.Date

/**
 * type picks the branch in onClick and target is the object cast inside that branch. Both are
 * fixed for the listener's lifetime, so each bound view and behaviour needs its own instance.
 */
class DailyPackClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The bare cast checks the type and smart-casts target for the rest of the branch,
                // and every branch uses this pattern.
                target as DailyPackHeaderLayout
                ClickTracker.trackClick(v)
                // With no close listener set, the safe call means the click is tracked and nothing
                // else happens.
                target.headerCloseListener?.invoke()
            }
            1 -> {
                target as NCLDiscoverLandingFragment
                ClickTracker.trackClick(v)
                // If the fragment has no host, no screen opens, but the click has already been
                // tracked.
                target.host?.let {
                    it.openScreen(10030, false, null)
                }
            }
            2 -> {
                target as MoviesDiscoverFragment
                ClickTracker.trackClick(v)
                // The visited dot is hidden as part of the click itself, before the movie event is
                // tracked and the tab is requested.
                target.viewCinemaPrefVisitedDot.visibility = View.GONE
                target.trackMovieEvent("6a4ab19d-7f7e-4212-aa0d-3a419e899db0", emptyMap())
                target.navigationListener?.createFragmentForTab(10039, false)
            }
            3 -> {
                target as NCLEventDiscoverFragment
                ClickTracker.trackClick(v)
                target.openFilter()
            }
            4 -> {
                // Unlike most branches, this one makes no ClickTracker call here and hands the
                // fragment and the view to a static helper.
                InsuranceCoverageInfoFragment.onCancelInsuranceClick(target as InsuranceCoverageInfoFragment, v)
            }
            5 -> {
                target as EventOrderConfirmationFragment
                ClickTracker.trackClick(v)
                val context = v.context
                with(context) {
                    val url = target.eTicketUrl
                    // Uri.parse and startActivity run inside the try, so a failure such as having
                    // no activity for the URL is swallowed. The screen-view tracking after the
                    // block runs whether or not the ticket opened.
                    try {
                        val openEticketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(openEticketIntent)
                    } catch (ex: Exception) {
                        // Fail silently
                    }
                }
                (target.tracker as SectionTracker).trackScreenViewed()
            }
            6 -> {
                target as SplashAnimationActivity
                ClickTracker.trackClick(v)
                val intent = Intent()
                // The component is built from the app's own package name and a class name held in
                // a string, so the compiler does not check that the activity exists. The
                // NAV_BUY_PLAN extra is set to true for that screen.
                intent.component = ComponentName(target.packageName, "com.alsabex.selfcare.RegistrationScreen")
                intent.putExtra("NAV_BUY_PLAN", true)
                // Intent(intent) starts a copy of the prepared intent. finish() then removes the
                // splash activity, so Back does not return to it.
                target.startActivity(Intent(intent))
                target.finish()
            }
            7 -> {
                target as ReferralCardView
                ClickTracker.trackClick(v)
                AnalyticsTracker.trackAction(
                    target.secondaryCardId, ViewIdentifierType.referral,
                    null, UserAction.click, Arrays.asList(target.primaryCardId), null
                )
                val application = AmApplication.instance
                // The preference flag is written on every share tap, even when the code read below
                // turns out to be empty.
                UserGuidePreferences(application).putBoolean("reminder_referral_code_has_tapped_share", true)
                // viewHolder must already be set when this runs, because !! throws otherwise. The
                // trim predicate it <= ' ' strips spaces and control characters, so a code made
                // only of whitespace counts as empty.
                val code = target.viewHolder!!.codeView.text.toString().trim { it <= ' ' }
                val callback = target.callback
                // onComplete runs only when a callback exists, the trimmed code is not empty and
                // the referral card carries share details. In every other case the click ends
                // quietly after tracking.
                if (callback != null && !TextUtils.isEmpty(code)) {
                    val referralData = target.referralCard?.getReferralDataModel()
                    val shareDetails = referralData?.shareDetails
                    if (shareDetails != null) {
                        callback.onComplete()
                    }
                }
            }
            8 -> {
                target as ContactsBroadcastAdapter.ContactViewHolder
                ClickTracker.trackClick(v)
                // The row click is forwarded as a click on the checkbox, so the checkbox's own
                // handling decides the selection.
                target.selectCheckBox.performClick()
            }
            9 -> {
                target as CommonActionDialog
                ClickTracker.trackClick(v)
                val config = target.config
                // The handler is read into a local first, so the branch can return early when
                // either config or its tertiary handler is missing.
                var tertiaryHandler: BaseAction? = null
                if (config != null) {
                    tertiaryHandler = config.tertiaryHandler
                }
                if (tertiaryHandler == null || config == null) {
                    return
                }
                // The handler is read from config a second time and null-checked again, since a
                // property read is not smart-cast.
                val handler = config.tertiaryHandler
                if (handler != null) {
                    // Credit-card update actions get the dialog as context and the dialog's credit
                    // card listener as callback before execute. Other action types run without
                    // this setup.
                    if (handler is CreditCardUpdateAction) {
                        handler.context = target
                        handler.callback = target.creditCardListener
                    }
                    // execute receives the dialog's disposables container along with the dialog
                    // itself.
                    handler.execute(target.disposables, target)
                }
            }
            10 -> {
                target as DiscountAddonDialogFragment
                ClickTracker.trackClick(v)
                target.dismiss()
            }
            11 -> {
                target as MVVMBaseFragmentV3
                ClickTracker.trackClick(v)
                target.onRefresh()
            }
            12 -> {
                target as UnlimitedRollOverFragment
                ClickTracker.trackClick(v)
                val bundle = Bundle()
                // The popup info comes from the view model's current rollover response. A missing
                // response or popup puts null into the bundle, and the screen request still goes
                // out.
                bundle.putSerializable("POPUP_INFO", target.viewModel.rolloverResponse.value?.popupData?.popupInfo)
                target.popupListener?.openScreen(17006, false, bundle)

                if (target.viewModel != null) {
                    AnalyticsTracker.trackView(
                        R.string.rollover_instrumentation_8, 56, UserAction.click,
                        ViewIdentifierType.unlimitedDataRollover, null, null
                    )
                }
            }
            13 -> {
                target as AbsPollViewHolder
                ClickTracker.trackClick(v)

                // The loop builds one entry per poll choice, keyed choice-<id>-percentage. For
                // example, a choice with id 3 and a percentage of 40 gives the key
                // choice-3-percentage with that number's toString. A choice without a result gets
                // an empty string.
                val choicePercentages = mutableMapOf<String, String>()
                target.poll.choices?.forEach {
                    choicePercentages["choice-${it.id}-percentage"] = it.result?.percentage?.toString() ?: ""
                }

                // A null poll id, title or state is sent as an empty string, and the percentages
                // are passed as a LinkedHashMap copy.
                target.analytics.trackPollShared(
                    target.poll.id ?: "", target.poll.title ?: "",
                    target.poll.state?.name.orEmpty(), LinkedHashMap(choicePercentages)
                )

                // drawingCache is null unless the item view's drawing cache has been built. In
                // that case the share is still tracked above, but no share action is dispatched.
                val cacheBitmap = target.itemView.drawingCache
                if (cacheBitmap != null) {
                    val actionPayload = linkedMapOf(
                        "poll" to target.poll,
                        "bitmap" to cacheBitmap
                    )
                    // The poll and its bitmap travel together as the payload of a SHARE_POLL
                    // action.
                    target.velriVel.dispatchAction(
                        Action(ActionType.SHARE_POLL, actionPayload)
                    )
                }
            }
            14 -> {
                target as CategoriesFragment
                ClickTracker.trackClick(v)
                target.listener?.createFragmentForTab(2053, false)
            }
            15 -> {
                target as DashboardDialogFragment
                ClickTracker.trackClick(v)
                // With no fragment manager, nothing happens. cancel is called only while the
                // manager's state is not yet saved, since fragment transactions are not allowed
                // after state has been saved.
                target.fragmentManager?.let { fragmentManager ->
                    if (!fragmentManager.isStateSaved()) target.cancel(false, false)
                }
            }
            16 -> {
                target as NetworkDiagnosisFragment
                ClickTracker.trackClick(v)
                // Two values are emitted in order: the message resource first, then the title
                // value, each on its own view-model subject.
                target.viewModel.apply {
                    messageResId.onNext(R.string.network_diagnosis_boost_now_instrument)
                    titleResId.onNext(1001)
                }
            }
            17 -> {
                target as SecondarySimOrderFragment
                ClickTracker.trackClick(v)
                target.instrumentation.trackDeliveryClick()
                // Without delivery slots, no sheet is shown. The slots are copied into an
                // ArrayList because putParcelableArrayList accepts only that type.
                target.getViewModel().deliverySlots?.let {
                    SphereDeliverySlotBottomSheet().apply {
                        arguments = Bundle().apply {
                            putParcelableArrayList("items", ArrayList(it))
                        }
                        // The sheet is given the fragment as its target, with request code 1.
                        setTargetFragment(target, 1)
                    }.also {
                        showDialogIfAdded(target, it, "SphereDeliverySlotBottomSheet")
                    }
                }
            }
            18 -> {
                target as MarketingSettingsFragment
                ClickTracker.trackClick(v)
                target.viewModel.saveMarketingSettings()
            }
            19 -> {
                target as TelcoShopBottomSheet
                ClickTracker.trackClick(v)
                // The dialog starts on today's date taken from getSingaporeCalendar, and the range
                // and the selected date are applied to its picker before show.
                val calendar: Calendar = TelcoShopBottomSheet.getSingaporeCalendar()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                val datePickerDialog = DatePickerDialog(
                    target.context,
                    R.style.DatePickerDialogStyle,
                    TelcoDateSetListener(target),
                    year, month, day
                )
                // minDate uses the device's current instant, while maxDate below is computed from
                // the Singapore calendar.
                datePickerDialog.datePicker.minDate = Date().time
                val endTime = TelcoShopBottomSheet.getSingaporeCalendar()
                // Max is Singapore today plus maxDaysAhead days. For example, 7 gives a week
                // ahead, and a null value counts as 0 days.
                endTime.add(Calendar.DAY_OF_MONTH, target.selectedVariant.maxDaysAhead ?: 0)
                datePickerDialog.datePicker.maxDate = endTime.timeInMillis

                // The picker is then moved from today to the sheet's stored selectedDate.
                val selectedDate: Calendar = target.selectedDate
                datePickerDialog.datePicker.updateDate(
                    selectedDate[Calendar.YEAR],
                    selectedDate[Calendar.MONTH],
                    selectedDate[Calendar.DAY_OF_MONTH]
                )

                datePickerDialog.show()
            }
            // The fragment is passed to its own selectActivationDate together with the view, and
            // no ClickTracker call is made here.
            20 -> {
                (target as SphereActivatePassportFragment).let { it.selectActivationDate(it, v) }
            }
            else -> {
                // Every selector without its own branch lands here, so for any such type value the
                // target must be a UsageLogsFragment.
                target as UsageLogsFragment
                ClickTracker.trackClick(v)
                // Emitting true on the view model's refresh subject is how this click asks for the
                // logs to refresh.
                target.getViewModel().refreshSubject.onNext(true)
            }
        }
    }
}
