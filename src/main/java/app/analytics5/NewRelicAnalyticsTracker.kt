/*
 * Implements AnalyticsTracker by sending login-flow events and API timings to NewRelic through
 * NewRelicUtil, and also records login success through EventTracker. Event names come from string
 * resources. Page names are either fixed in the method or passed in by the caller.
 */
package app.analytics5

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.NewRelic
import logging.AppLogger
import analytics.EventTracker

class NewRelicAnalyticsTracker : AnalyticsTracker {
    override fun setUserIdAttribute() {
        // If reading the user ID or setting the attribute fails, the exception is logged through
        // AppLogger and is not thrown to the caller.
        try {
            val userId = NewRelicUtil.instrumentationData.userId
            try {
                AppLogger.tag("NewRelicUtil")
                    .logMessage("setCustomAttribute: userID - $userId")
                NewRelic.setAttribute("userID", userId)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    override fun trackLoginPageLoaded() {
        NewRelicUtil.logEvent(
            R.string.page_loaded,
            "LoginSignupFragment", null
        )
    }

    override fun trackLoginOrRegisterStarted(pageName: String) {
        NewRelicUtil.logEvent(
            R.string.do_login_or_register_called,
            pageName,
            null
        )
    }

    override fun trackLoginSuccess() {
        // Login success is recorded twice: as an OTP-verification event through EventTracker, and
        // as a NewRelic event under the fixed page name PickLoginFragment.
        EventTracker.track(
            R.string.otp_verification_completed,
            32,
            UserAction.verificationSucceed,
            ViewIdentifierType.uuid,
            null,
            null
        )
        NewRelicUtil.logEvent(
            R.string.do_login_or_register_success,
            "PickLoginFragment",
            null
        )
    }

    override fun trackOtpApiTime(time: Long, pageName: String) {
        // The time value is forwarded unchanged, so its unit is whatever the caller measured.
        NewRelicUtil.logTiming(
            pageName,
            time,
            R.string.otp_api_time
        )
    }

    override fun trackRegApiTime(time: Long, pageName: String) {
        NewRelicUtil.logTiming(
            pageName,
            time,
            R.string.reg_api_time
        )
    }
}
