/*
 * Contract a presenter uses to update an account screen. It has generic state calls for loader,
 * content, error, retry, empty state, offline and refresh, plus one show method per kind of data,
 * such as tickets, add-ons, rates, popups and plan details. Every method takes a TransportResult
 * first, so the implementer gets that value with each state change or payload. Data arguments are
 * nullable, so each implementation must handle a null payload.
 */
package app.accountview

import app.apierror.TransportResult
import app.referral.ActionModel
import app.referral.AddonItem
import app.referral.PromoCodeModel
import app.referral.ReferralCodeModel
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel

interface AccountView {

    /**
     * These state calls carry nothing beyond the TransportResult, except the error message, which
     * may be null.
     */
    fun showLoader(viewType: TransportResult)
    fun showContent(viewType: TransportResult)
    fun showErrorMessage(viewType: TransportResult, message: String?)
    fun showRetry(viewType: TransportResult)
    fun showEmptyState(viewType: TransportResult)
    fun showLeaderboard(viewType: TransportResult, leaderBoardScreenDataModel: LeaderBoardScreenData?)
    fun showReferralCode(viewType: TransportResult, referralCodeModel: ReferralCodeModel?)
    fun showOffline(viewType: TransportResult)
    fun hideLoader(viewType: TransportResult)
    fun showProfile(viewType: TransportResult, data: ProfileDataModel?)
    /**
     * setLoading and setRefreshing take an explicit flag, so one method turns the indicator both
     * on and off, unlike the showLoader/hideLoader pair.
     */
    fun setLoading(viewType: TransportResult, flag: Boolean)
    fun setRefreshing(viewType: TransportResult, refresh: Boolean)

    fun showTickets(viewType: TransportResult, tickets: List<ZendeskTicketModel>?)
    fun showBoostAddons(viewType: TransportResult, navigateToAddonsFragment: List<BoostAddonModel>?)
    fun showPortInStatus(viewType: TransportResult, item: PortInStatusModel?)
    fun showCustomizeData(viewType: TransportResult, customizeDataModel: CustomizeDataModel?)
    fun showPopup(viewType: TransportResult, popOutModel: PopupModel?)
    fun showRates(viewType: TransportResult, data: RatesModel?)
    fun showOrderSummary(viewType: TransportResult, order: PromoCodeModel?)
    fun showBonusScreen(viewType: TransportResult, bonusScreenData: BonusScreenDataModel?)
    fun showPlanUpgrade(viewType: TransportResult, upgradePlanModel: PlanUpgradeModel?)
    /**
     * Only the second template string may be null.
     */
    fun showDialog(viewType: TransportResult, template: String, template2: String?)
    /**
     * Display options come as three separate Boolean flags next to a nullable shortcode.
     */
    fun showBanner(viewType: TransportResult, shortcode: String?, isHighlighted: Boolean, isAnimating: Boolean, swipeable: Boolean)
    fun showPlanDetails(viewType: TransportResult, custSpecPlanModel: ActionModel?)
    /**
     * Plans and add-ons share the AddonItem type but arrive as two separate nullable lists.
     */
    fun showPlansAndAddons(viewType: TransportResult, plans: List<AddonItem>?, addons: List<AddonItem>?)
    fun showPromoPopup(viewType: TransportResult, promoPopupModel: PopupModel?)
}
