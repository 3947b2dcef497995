/*
 * Tracks an update-forbidden countdown and a lockdown state by listening to account view
 * callbacks, and exposes both through AccountRefreshStatus. Most view callbacks do nothing.
 * showCustomizeData takes its countdown from the user plan. The popup, promo popup and loader
 * callbacks pass the exception from a failed result to handleUpdateError, which takes the
 * exception's countdown. configureCountdown turns seconds into an elapsed-realtime end time, posts
 * updateRunnable on the common handler and notifies updateScheduler. remainingDelay is computed
 * from that end time. showProfile is the only writer of the lockdown fields that the lockdown
 * getters read.
 */
package account.refresh

import android.os.Handler
import android.os.SystemClock
import app.account.AccountComponent
import app.accountview.AccountView
import app.apierror.TransportResult
import logging.AppLogger
import app.referral.ActionModel
import app.referral.AddonItem
import app.referral.PromoCodeModel
import app.referral.ReferralCodeModel
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel

class AccountRefreshCallback(accountComponent: AccountComponent) : AccountRefreshStatus, AccountView {

    /**
     * Told the new waiting time in milliseconds each time a positive countdown is set.
     */
    private val updateScheduler = accountComponent.controllers().updateScheduler
    /**
     * Shared common handler; this class only ever removes or posts its own updateRunnable on it.
     */
    private val handler: Handler = HandlerFactory.getHandler(HandlerFactory.Type.COMMON)
    /**
     * Starts at the current time, so remainingDelay reads zero until a countdown is configured.
     */
    private var updateDelayEndTime = SystemClock.elapsedRealtime()
    // Restarts the wait when the runnable fires before the delay is over
    private val updateRunnable = Runnable {
        // Once the delay reads zero the runnable stops, so it stops reposting itself.
        if (remainingDelay > 0) {
            onUpdateDelayFinished()
        }
    }
    /**
     * Lockdown fields keep these initial values until showProfile sees a lockdown model.
     */
    private var lockdownEnabled = false
    private var lockdownDescription: String? = null
    private var lockdownTitle: String? = null

    companion object {
        /**
         * remainingDelay is clamped at zero, so comparing against this means strictly positive.
         */
        private const val NO_DELAY = 0
    }

    /**
     * True only while the end time is in the future; e.g. end 5000 ms and now 3000 ms leaves 2000,
     * so true.
     */
    override fun isUpdateDelayActive(): Boolean {
        return remainingDelay > NO_DELAY
    }

    override val remainingDelay: Long
        get() {
            // Example: end 10000 ms and now 12000 ms gives -2000, which is returned as 0.
            val leftTime = updateDelayEndTime - SystemClock.elapsedRealtime()
            return if (leftTime <= 0L) {
                0L
            } else leftTime
        }

    override fun getLockdownDescription(): String {
        // Throws NullPointerException until showProfile has stored a non-null description.
        return lockdownDescription!!
    }

    override fun isLockdownEnabled(): Boolean {
        return lockdownEnabled
    }

    override fun getLockdownTitle(): String {
        // Throws NullPointerException until showProfile has stored a non-null title.
        return lockdownTitle!!
    }

    /**
     * @param success - unused
     * @param enable  - unused
     */
    override fun setLoading(success: TransportResult, enable: Boolean) {}

    /**
     * @param result  - unused
     * @param message - unused
     */
    override fun showErrorMessage(result: TransportResult, message: String?) {}

    /**
     * @param result  - unused
     * @param key     - unused
     */
    override fun showDialog(result: TransportResult, key: String, message: String?) {}

    /**
     * @param success - unused
     * @param enable  - unused
     */
    override fun setRefreshing(success: TransportResult, enable: Boolean) {}

    /**
     * @param result - unused
     * @param plans  - unused
     */
    override fun showPlansAndAddons(result: TransportResult, plans: List<AddonItem>?, addons: List<AddonItem>?) {}

    /**
     * @param result       - unused
     * @param referralCode - unused
     */
    override fun showReferralCode(result: TransportResult, referralCode: ReferralCodeModel?) {}

    override fun showCustomizeData(result: TransportResult, dataModel: CustomizeDataModel?) {
        if (result.success) {
            val userPlanModel = dataModel?.userPlanModel
            // Locks the same monitor as the @Synchronized handleUpdateError, so both paths change
            // the countdown under one lock. A countdown of zero or less from the plan clears a
            // running delay.
            synchronized(this) {
                if (userPlanModel != null) {
                    configureCountdown(userPlanModel.getUpdateCountdown())
                }
            }
        }
    }

    override fun showRates(result: TransportResult, model: RatesModel?) {

    }

    override fun showEmptyState(result: TransportResult) {

    }

    override fun showOffline(result: TransportResult) {

    }

    override fun showRetry(result: TransportResult) {

    }

    /**
     * @param result    - unused
     * @param promoCode - unused
     */
    override fun showOrderSummary(result: TransportResult, promoCode: PromoCodeModel?) {}

    /**
     * @param result      - unused
     * @param boostAddons - unused
     */
    override fun showBoostAddons(result: TransportResult, boostAddons: List<BoostAddonModel>?) {}

    /**
     * @param result       - unused
     * @param summaryModel - unused
     */
    override fun showPlanDetails(result: TransportResult, summaryModel: ActionModel?) {}

    /**
     * @param result            - unused
     * @param portInStatusModel - unused
     */
    override fun showPortInStatus(result: TransportResult, portInStatusModel: PortInStatusModel?) {}

    /**
     * @param result          - unused
     * @param bonusScreenData - unused
     */
    override fun showBonusScreen(result: TransportResult, bonusScreenData: BonusScreenDataModel?) {}

    override fun showPopup(result: TransportResult, popupModel: PopupModel?) {
        // Only a failed result that carries an exception can start a forbidden-update countdown.
        if (!result.success && result.exception != null) {
            handleUpdateError(result.exception)
        }
    }

    override fun showPlanUpgrade(result: TransportResult, popupModel: PlanUpgradeModel?) {
        //ignore it here
    }

    override fun showPromoPopup(result: TransportResult, model: PopupModel?) {
        if (!result.success && result.exception != null) {
            handleUpdateError(result.exception)
        }
    }

    override fun showBanner(result: TransportResult, bannerTitle: String?, isPostPaidAccount: Boolean, isSmartPhoneUser: Boolean, isLessThan90Days: Boolean) {
        //empty
    }

    override fun showLeaderboard(result: TransportResult, data: LeaderBoardScreenData?) {
        //empty
    }

    override fun showLoader(result: TransportResult) {
        // Showing and hiding the loader apply the same failure rule as the popups.
        if (!result.success && result.exception != null) {
            handleUpdateError(result.exception)
        }
    }

    override fun hideLoader(result: TransportResult) {
        if (!result.success && result.exception != null) {
            handleUpdateError(result.exception)
        }
    }

    override fun showContent(result: TransportResult) {

    }

    /**
     * @param result         - unused
     * @param zendeskTickets - unused
     */
    override fun showTickets(result: TransportResult, zendeskTickets: List<ZendeskTicketModel>?) {}

    /**
     * @param success - unused
     * @param profile - source of the lockdown state
     */
    override fun showProfile(success: TransportResult, profile: ProfileDataModel?) {
        // A null profile, user profile or lockdown model leaves the previous lockdown values
        // unchanged; they are never reset here.
        if (profile == null) {
            return
        }
        val userProfile = profile.userProfileModel ?: return
        val lockdownModel = userProfile.lockdownModel
        if (lockdownModel != null) {
            lockdownEnabled = lockdownModel.isEnabled
            lockdownDescription = lockdownModel.description
            lockdownTitle = lockdownModel.title
        }
    }

    /**
     * Configure delay gap between two recourseless consecutive calls
     */
    @Synchronized
    fun handleUpdateError(exception: TransportLayerException?) {
        if (exception == null) {
            return
        }
        val updateDelay = exception.updateForbiddenCountdown
        // A zero or negative countdown from an exception never clears a running delay; only
        // positive values reach configureCountdown.
        if (updateDelay > 0) {
            configureCountdown(updateDelay)
        }
    }

    /**
     * delaySecond is in seconds. Example: 30 becomes 30000 ms, the end time becomes now + 30000,
     * and the runnable is posted 30000 ms later. Removing the runnable first keeps a single
     * pending post.
     */
    private fun configureCountdown(delaySecond: Long) {
        if (delaySecond > 0) {
            val waitingTime = delaySecond * 1000
            AppLogger.tag("a").d("configureCountdown: set new update delay, waitingTime=$waitingTime")

            updateDelayEndTime = SystemClock.elapsedRealtime() + waitingTime
            handler.removeCallbacks(updateRunnable)
            handler.postDelayed(updateRunnable, waitingTime)

            updateScheduler.onTimeElapsed(waitingTime)
        } else if (delaySecond <= 0 && remainingDelay > 0) {
            AppLogger.tag("a").d("configureCountdown: clear timer")

            handler.removeCallbacks(updateRunnable)
            updateDelayEndTime = SystemClock.elapsedRealtime()
            updateRunnable.run()
        }
    }

    private fun onUpdateDelayFinished() {
        // Reposts for whatever delay is left, so the runnable keeps rescheduling until
        // remainingDelay reads zero.
        AppLogger.tag("a").w("updateDelayFinishedRunnable: called earlier that expected, restart waiting, waitingTime=$remainingDelay")

        handler.removeCallbacks(updateRunnable)
        handler.postDelayed(updateRunnable, remainingDelay)
    }
}
