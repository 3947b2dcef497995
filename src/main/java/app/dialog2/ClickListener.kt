/*
 * One View.OnClickListener serves many screens. The kind field picks a branch, and that branch
 * casts target to the type it expects. Every branch except 1 records the click through
 * ClickTracker.trackClick before acting. A kind outside 0 to 16 falls to the else branch, which
 * casts target to SphereEmailConfirmationFragment. So a kind that does not match its target throws
 * ClassCastException only when the view is clicked.
 */
package app.dialog2

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.i1_2
import analytics.AnalyticsTracker
import app.foreground.ForegroundNotificationDialog
import app.prompt.CheckboxPrompt
import app.support.ContactSupportView
import app.tasks2.MainThreadTask
import tracking.ClickTracker
import app.ui.FragmentFactory
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInSuccessDialog
import com.alsabex.selfcare.noncircles.ui.dialog.InsuranceDOBDialog
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.ui.profile.ChangeNumberItem
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.quiltV2.view.PlanUsageBottomSheetFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereUnlockCardSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment
import com.kddi.kdla.jp.R
import java.util.Calendar

/**
 * The creator must pair kind and target correctly. Only kinds 2 and 11 cast to a nullable type, so
 * they are the only ones where target may be null.
 */
class ClickListener(val kind: Int, val target: Any?) :
  View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val dialog = target as CloseableDialog
        ClickTracker.trackClick(v)
        dialog.close()
        return
      }
      // This branch passes the dialog to its own onShareClick and does not track the click.
      1 -> {
        (target as OptInSuccessDialog).let { it.onShareClick(it) }
        return
      }
      2 -> {
        // A null callback is allowed: the click is still tracked, but nothing is invoked.
        val cb = target as Function0<*>?
        ClickTracker.trackClick(v)
        cb?.invoke()
        return
      }
      3 -> {
        val dialog2 = target as InsuranceDOBDialog
        ClickTracker.trackClick(v)
        // Each date part is read through a nullable datePicker, so the !! below throws if the
        // picker is null.
        val year = dialog2.datePicker?.year
        val month = dialog2.datePicker?.month
        val day = dialog2.datePicker?.dayOfMonth
        val calendar = Calendar.getInstance()
        // Both Calendar and DatePicker count months from zero, so year 1990, month 4, day 12 gives
        // 12 May 1990. The time-of-day fields keep the current time.
        calendar.set(
          year!!,
          month!!,
          day!!,
        )
        // The formatted date reaches onConfirm only when dobState and onConfirm are both non-null.
        // finish runs in either case.
        val obj = dialog2.dobState
        if (obj != null) {
          val confirmor = obj.onConfirm
          if (confirmor != null) {
            var modifiedArg = dialog2.dateFormat.format(calendar.time)
            confirmor.invoke(modifiedArg)
          }
        }
        dialog2.finish()
        return
      }
      4 -> {
        val prompt = target as CheckboxPrompt
        ClickTracker.trackClick(v)
        val validator = prompt.validator
        if (validator != null) {
          prompt.checkBox?.isChecked
          // If the validator rejects prompt.key, a task is posted to the checkbox and the prompt
          // stays open without confirming.
          if (!validator.isAllowed(prompt.key)) {
            prompt.checkBox?.postDelayed(i1_2(4, prompt), 0L)
            return
          }
        }
        // A missing checkbox counts as unchecked.
        val checked = prompt.checkBox?.isChecked ?: false
        prompt.callback?.onConfirmed(checked)
        prompt.hide()
        // After the callback both controls are disabled. The confirm button must exist here, or !!
        // throws.
        prompt.confirmButton!!.isEnabled = false
        prompt.checkBox?.isEnabled = false
        // The follow-up task runs 300 ms later on the checkbox's queue. It is never posted when
        // the checkbox is null.
        prompt.checkBox?.postDelayed(MainThreadTask(2, prompt), 300L)
        return
      }
      5 -> {
        val viewHolder = target as BillsTimelineAdapter
        ClickTracker.trackClick(v)
        viewHolder.billsViewModel.buttonClicked.setValue(true)
        return
      }
      6 -> {
        val supportView = target as ContactSupportView
        ClickTracker.trackClick(v)
        // The address comes from the application's string resources, but the email is started from
        // the support view's own context.
        val email = AmApplication.getContext().getString(R.string.customer_support_email)
        val context = supportView.root.context
        MiscUtils.sendSupportEmail(context, email, MiscUtils.getSupportEmailSubject(), MiscUtils.getSupportEmailBody())
        return
      }
      7 -> {
        val dialog = target as ProactiveChurnDialog
        ClickTracker.trackClick(v)
        dialog.onBackPressed()
        return
      }
      8 -> {
        val fragment = target as OutstandingBillDialogFragment
        ClickTracker.trackClick(v)
        fragment.dismiss()
        return
      }
      9 -> {
        val item = target as FragmentFactory
        ClickTracker.trackClick(v)
        item.createFragmentForTab(14001, true)
        return
      }
      10 -> {
        val link = target as ChangeNumberItem
        ClickTracker.trackClick(v)
        // A fixed shop URL is used when the remote config has none. The analytics event is sent
        // before the URL is handed to the listener.
        val u =
          link.profileRemoteConfig.profileChangeNumberCardLink.url ?: "https://shop.example/manage/order"

        AnalyticsTracker.track(
          "9c0f1616-94a6-4f81-a031-80e4971b797e",
          ViewIdentifierType.uuid,
          null,
          UserAction.click,
          mutableListOf("b96b7b11-e340-432f-a009-3b7c2431746a")
        )
        link.listener.onUrlAction(u)
        return
      }
      // A null runnable is tolerated. Otherwise it is posted to the view's queue, so it runs after
      // this click handler returns, not inside it.
      11 -> {
        val runnable = target as Runnable?
        ClickTracker.trackClick(v)
        if (runnable != null) {
          v.post(runnable)
        }
        return
      }
      12 -> {
        val fragment = target as LoginSignupMVVMFragment
        ClickTracker.trackClick(v)
        // The localized close-button label is used as the analytics identifier.
        val title = fragment.getString(R.string.common_close_button)
        AnalyticsTracker.track(
          title,
          ViewIdentifierType.registration,
          null,
          UserAction.click,
          listOf("291edbeb-c6a4-421c-86b8-f5dd6993c484")
        )

        val activity = fragment.activity

        // When the fragment has no activity, no back press happens.
        if (activity != null) {
          activity.onBackPressed()
        }
        return
      }
      13 -> {
        val menu = target as ForegroundNotificationDialog
        ClickTracker.trackClick(v)
        // Nothing happens when no dialog is present.
        menu.dialog?.dismiss()
        return
      }
      14 -> {
        val fragment = target as PlanUsageBottomSheetFragment
        ClickTracker.trackClick(v)
        // The error view is hidden before the plan details are reloaded.
        fragment.errorLayout.visibility = View.GONE
        fragment.viewModel.loadQuilt("user-plan-details", true)
        return
      }
      15 -> {
        val fragment = target as SpeedTestFragment
        ClickTracker.trackClick(v)
        // The diagnosis tab (2023) opens where the host opens screens.
        (fragment.activity as? app.ui.FragmentFactory)?.createFragmentForTab(2023, false)
        return
      }
      16 -> {
        val fragment = target as SphereUnlockCardSuccessFragment
        ClickTracker.trackClick(v)
        // Sends RESULT_OK with request code 100 and an empty Intent to the target fragment, then
        // goes back. Each step is skipped when its fragment or activity is null.
        with(fragment) {
          targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
          activity?.onBackPressed()
        }
        return
      }
      else -> {
        val fragment = target as SphereEmailConfirmationFragment
        ClickTracker.trackClick(v)
        fragment.viewModel.saveEmail()
        return
      }
    }
  }
}
