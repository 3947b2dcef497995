/*
 * Turns every AccountView call made on the repository's side into one event for each attached
 * view. The event goes to each view that EventDispatcher.attach added, on that view's own Handler.
 * Most overrides wrap their arguments in a named dispatch object; showLoader and hideLoader use
 * inline lambdas instead. showPromoPopup is the only override that chooses its event by looking at
 * an argument. The views map is replaced on each add, and the events are posted through the
 * inherited dispatchAll.
 */
package app.events.dispatch

import android.os.Handler
import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry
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

/**
 * The repository's side of the attached account views: each call becomes one dispatch that every
 * view attached at that moment receives on its own handler.
 */
class FeedLoader : HandlerRegistry(), AccountView {
    /**
     * Keys are the attached views. Nothing in this class removes an entry, so a view stays in the
     * map once it has been added.
     */
    private var views: HashMap<Any, Handler?> = HashMap()

    /**
     * The handler may be null. It goes to register unchanged, together with the current map, and
     * the map that register returns replaces the field.
     */
    fun addView(view: AccountView, handler: Handler?) {
        views = register(view, handler, views)
    }

    private fun post(event: Callback2) = dispatchAll(views, event)

    /**
     * These two lambdas call the same AccountView method on each view, casting the listener from
     * Any back to AccountView.
     */
    override fun showLoader(viewType: TransportResult) = post { (it as AccountView).showLoader(viewType) }
    override fun hideLoader(viewType: TransportResult) = post { (it as AccountView).hideLoader(viewType) }
    /**
     * Each override pairs one AccountView method with one dispatch class, and the class names do
     * not follow the method names. For example, showContent uses StateClearDispatch, showRetry
     * uses ResetDispatch, showEmptyState uses ClearDispatch and showOffline uses
     * PlanClearDispatch. The pairing therefore has to be read here before any of them is changed.
     */
    override fun showContent(viewType: TransportResult) = post(StateClearDispatch(viewType))
    override fun showErrorMessage(viewType: TransportResult, message: String?) = post(TextDispatch(viewType, message))
    override fun showRetry(viewType: TransportResult) = post(ResetDispatch(viewType))
    override fun showEmptyState(viewType: TransportResult) = post(ClearDispatch(viewType))
    override fun showLeaderboard(viewType: TransportResult, leaderBoardScreenDataModel: LeaderBoardScreenData?) =
        post(LeaderBoardDispatch(viewType, leaderBoardScreenDataModel))
    override fun showReferralCode(viewType: TransportResult, referralCodeModel: ReferralCodeModel?) =
        post(OfferDispatch(viewType, referralCodeModel))
    override fun showOffline(viewType: TransportResult) = post(PlanClearDispatch(viewType))
    override fun showProfile(viewType: TransportResult, data: ProfileDataModel?) = post(ProfileDataDispatch(viewType, data))
    /**
     * setLoading and setRefreshing both carry a TransportResult and a Boolean but use different
     * classes, FlagDispatch and FlagStateDispatch. Swapping the two classes would still compile.
     */
    override fun setLoading(viewType: TransportResult, flag: Boolean) = post(FlagDispatch(viewType, flag))
    override fun setRefreshing(viewType: TransportResult, refresh: Boolean) = post(FlagStateDispatch(viewType, refresh))
    override fun showTickets(viewType: TransportResult, tickets: List<ZendeskTicketModel>?) = post(TicketListDispatch(viewType, tickets))
    override fun showBoostAddons(viewType: TransportResult, navigateToAddonsFragment: List<BoostAddonModel>?) =
        post(BoostAddonDispatch(viewType, navigateToAddonsFragment))
    override fun showPortInStatus(viewType: TransportResult, item: PortInStatusModel?) = post(PortInStatusDispatch(viewType, item))
    override fun showCustomizeData(viewType: TransportResult, customizeDataModel: CustomizeDataModel?) =
        post(CustomizeDataDispatch(viewType, customizeDataModel))
    override fun showPopup(viewType: TransportResult, popOutModel: PopupModel?) = post(PopupModelDispatch(viewType, popOutModel))
    override fun showRates(viewType: TransportResult, data: RatesModel?) = post(RatesDispatch(viewType, data))
    override fun showOrderSummary(viewType: TransportResult, order: PromoCodeModel?) = post(ItemDispatch(viewType, order))
    override fun showBonusScreen(viewType: TransportResult, bonusScreenData: BonusScreenDataModel?) =
        post(BonusScreenDispatch(viewType, bonusScreenData))
    override fun showPlanUpgrade(viewType: TransportResult, upgradePlanModel: PlanUpgradeModel?) =
        post(PlanUpgradeDispatch(viewType, upgradePlanModel))
    override fun showDialog(viewType: TransportResult, template: String, template2: String?) =
        post(StringPairDispatch(viewType, template, template2))
    /**
     * All five arguments go into FiveFlagDispatch in this exact order. Three of them are Booleans,
     * so reordering them would compile but deliver the wrong flags.
     */
    override fun showBanner(viewType: TransportResult, shortcode: String?, isHighlighted: Boolean, isAnimating: Boolean, swipeable: Boolean) =
        post(FiveFlagDispatch(viewType, shortcode, isHighlighted, isAnimating, swipeable))
    override fun showPlanDetails(viewType: TransportResult, custSpecPlanModel: ActionModel?) =
        post(ActionModelDispatch(viewType, custSpecPlanModel))
    override fun showPlansAndAddons(viewType: TransportResult, plans: List<AddonItem>?, addons: List<AddonItem>?) =
        post(SectionListDispatch(viewType, plans, addons))
    /**
     * A non-null model posts PopupDispatch carrying it. A null model posts DismissPopupDispatch
     * with only the viewType, so showPromoPopup(t, null) becomes DismissPopupDispatch(t).
     */
    override fun showPromoPopup(viewType: TransportResult, promoPopupModel: PopupModel?) =
        post(if (promoPopupModel != null) PopupDispatch(viewType, promoPopupModel) else DismissPopupDispatch(viewType))
}
