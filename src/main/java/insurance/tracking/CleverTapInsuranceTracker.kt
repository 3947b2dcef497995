/*
 * Reports each screen view and button press of the insurance flow, implementing the package's own
 * AnalyticsTracker interface while calling the imported analytics.AnalyticsTracker and v0_2
 * statically. Views go through trackViewLoaded with 56 and UserAction.viewLoaded. Clicks go
 * through trackScreenEvent with the screen's string resource, the click's resource, 40 and
 * UserAction.click. The root and device-info steps are keyed by uuid and are also sent to
 * ClevertapUtils, while the later steps are keyed by insurancePA and reported to only the first
 * tracker. The methods hold no state, so they can be called in any order.
 */
package insurance.tracking

import analytics.AnalyticsTracker
import androidx.appcompat.widget.v0_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType.insurancePA
import com.alsabex.instrumentation.ViewIdentifierType.uuid
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

/**
 * The supertype is written fully qualified because the simple name AnalyticsTracker here refers to
 * the imported analytics.AnalyticsTracker used for view-loaded calls.
 */
class CleverTapInsuranceTracker : insurance.tracking.AnalyticsTracker {
  override fun trackRootViewLoaded() {
    // The two trailing nulls leave the optional arguments unset, and the Clevertap call records
    // the same view under Item.InsRoot.
    AnalyticsTracker.trackViewLoaded(R.string.insrnc_root_view, 56, UserAction.viewLoaded, uuid, null, null)
    ClevertapUtils.trackScreenView(Item.InsRoot, Owner.Growth, null)
  }

  override fun trackRootNextClick() {
    // The first resource names the screen the click happens on, so it matches the resource used
    // when that screen is reported as loaded.
    v0_2.trackScreenEvent(R.string.insrnc_root_view, R.string.insrnc_root_next_click, 40, UserAction.click, uuid, null)
    ClevertapUtils.trackButtonClick(Item.InsRootNext, Owner.Growth, null)
  }

  override fun trackLearnMoreClick() {
    v0_2.trackScreenEvent(R.string.insrnc_root_view, R.string.insrnc_learn_more_click, 40, UserAction.click, uuid, null)
    ClevertapUtils.trackButtonClick(Item.InsLearnMore, Owner.Growth, null)
  }

  override fun trackDeviceInfoViewed() {
    AnalyticsTracker.trackViewLoaded(R.string.insrnc_device_info_view, 56, UserAction.viewLoaded, uuid, null, null)
    ClevertapUtils.trackScreenView(Item.InsDevInfo, Owner.Growth, null)
  }

  override fun trackDeviceInfoNextClick() {
    v0_2.trackScreenEvent(
        R.string.insrnc_device_info_view,
        R.string.insrnc_device_info_next_click,
        40,
        UserAction.click,
        uuid,
        null
    )
    ClevertapUtils.trackButtonClick(Item.InsDevInfoNext, Owner.Marketing, null)
  }

  /**
   * From here on, events carry insurancePA as the identifier type and have no Clevertap
   * counterpart.
   */
  override fun trackEmailVerificationViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_email_verification_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  override fun trackEmailVerificationClick() {
    v0_2.trackScreenEvent(
        R.string.insrnc_email_verification_view,
        R.string.insrnc_email_verification_click,
        40,
        UserAction.click,
        insurancePA,
        null
    )
  }

  override fun trackEmailOtpViewed() {
    AnalyticsTracker.trackViewLoaded(R.string.insrnc_email_otp_view, 56, UserAction.viewLoaded, insurancePA, null, null)
  }

  override fun trackSubscriptionConfirmViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_subscrptn_confirm_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  override fun trackSubscriptionFailViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_subscrptn_fail_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  override fun trackSubscriptionDetailViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_subscrptn_detail_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  override fun trackSubscriptionDetailConfirmClick() {
    v0_2.trackScreenEvent(
        R.string.insrnc_subscrptn_detail_view,
        R.string.insrnc_subscrptn_detail_confirm_click,
        40,
        UserAction.click,
        insurancePA,
        null
    )
  }

  override fun trackPolicyDetailViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_policy_detail_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  /**
   * This is the only event that carries properties. It passes 8 instead of 40 and a map holding
   * the tapped option's identifier and insurancePA's name, so each option on the policy detail
   * screen is told apart by its identifier.
   */
  override fun trackPolicyDetailOptionClick(identifier: String) {
    v0_2.trackScreenEvent(
        R.string.insrnc_policy_detail_view,
        R.string.insrnc_policy_detail_option_click,
        8,
        UserAction.click,
        insurancePA,
        mapOf(Pair("identifier", identifier), Pair("identifierType", insurancePA.name))
    )
  }

  override fun trackPolicyRestartClick() {
    v0_2.trackScreenEvent(
        R.string.insrnc_policy_detail_view,
        R.string.insrnc_policy_detail_restart_click,
        40,
        UserAction.click,
        insurancePA,
        null
    )
  }

  override fun trackUnsubscribeViewed() {
    AnalyticsTracker.trackViewLoaded(R.string.insrnc_unsubscribe_view, 56, UserAction.viewLoaded, insurancePA, null, null)
  }

  override fun trackUnsubscribeCancelClick() {
    v0_2.trackScreenEvent(
        R.string.insrnc_unsubscribe_view,
        R.string.insrnc_unsubscribe_cancel_click,
        40,
        UserAction.click,
        insurancePA,
        null
    )
  }


  /**
   * Failure and success of unsubscribing are separate view events, so each outcome screen is
   * counted on its own.
   */
  override fun trackUnsubscribeFailViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_unsubscribe_fail_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  override fun trackUnsubscribeSuccessViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_unsubscribe_success_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  override fun trackProductLandingViewed() {
    AnalyticsTracker.trackViewLoaded(
        R.string.insrnc_product_landing_view,
        56,
        UserAction.viewLoaded,
        insurancePA,
        null,
        null
    )
  }

  /**
   * Like the other insurancePA clicks, it pairs the landing view resource with its want-click
   * resource, so the event is grouped under that screen.
   */
  override fun trackProductLandingWantClick() {
    v0_2.trackScreenEvent(
        R.string.insrnc_product_landing_view,
        R.string.insrnc_product_landing_want_click,
        40,
        UserAction.click,
        insurancePA,
        null
    )
  }
}
