/*
 * Declares the listener that account work reports back through. Each method receives an ErrorState
 * describing the outcome, and most also carry a payload such as a model, a list or a flag. The
 * nested adapter gives every method an empty body, so a listener extends it and overrides only the
 * events it needs.
 */
package app.callback

import app.referral.ActionModel
import app.referral.AddonItem
import app.referral.PromoCodeModel
import app.referral.ReferralCodeModel
import state.ErrorState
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
 * ErrorState always comes first, so a listener can check it before touching any payload. Every
 * model and list payload is nullable except ProfileDataModel.
 */
interface AccountCallbacks {

    fun onAccountLoaded(result: ErrorState)

    fun onFlagUpdated(result: ErrorState, isFlag: Boolean)

    /**
     * totalPrice is a nullable String rather than a number, while both flags are non-null and
     * arrive in the same call.
     */
    fun onOptionsUpdated(result: ErrorState, totalPrice: String?, bonusVisibility: Boolean, isOpen: Boolean)

    fun onRefreshCompleted(result: ErrorState)

    /**
     * Unlike the other model payloads, this one is non-null. A caller must pass a model even when
     * result reports an error, and a listener may read it without a null check.
     */
    fun onProfileLoaded(result: ErrorState, profileDataModel: ProfileDataModel)

    fun onAccountRefreshed(result: ErrorState)

    fun onCustomizeLoaded(result: ErrorState, customizeDataModel: CustomizeDataModel?)

    fun onPopupLoaded(result: ErrorState, popupModel: PopupModel?)

    fun onPlanUpgradeLoaded(result: ErrorState, planUpgradeModel: PlanUpgradeModel?)

    fun onDone(result: ErrorState)

    fun onMessageReceived(result: ErrorState, message: String?)

    fun onAccountSaved(result: ErrorState)

    fun onVisibilityChanged(result: ErrorState, visibility: Boolean)

    fun onPopupDismissed(result: ErrorState, popupModel: PopupModel?)

    fun onConfigLoaded(result: ErrorState, promoCodeModel: PromoCodeModel?)

    fun onBonusScreenLoaded(result: ErrorState, bonusScreenData: BonusScreenDataModel?)

    /**
     * key is never null while value2 may be, so a listener can always branch on key but must
     * null-check value2.
     */
    fun onValueUpdated(result: ErrorState, key: String, value2: String?)

    fun onPortInStatusLoaded(result: ErrorState, portInStatusModel: PortInStatusModel?)

    fun onPortInRequestDone(result: ErrorState)

    fun onPortInCancelDone(result: ErrorState)

    fun onErrorReceived(result: ErrorState, validateResponse: ReferralCodeModel?)

    /**
     * The list may be null as well as empty, so a listener handles both cases before iterating.
     */
    fun onBoostAddonsLoaded(result: ErrorState, boostAddons: List<BoostAddonModel>?)

    fun onTicketsLoaded(result: ErrorState, tickets: List<ZendeskTicketModel>?)

    /**
     * The two lists are independent nullable values, so one may be null while the other holds
     * items.
     */
    fun onListsLoaded(result: ErrorState, addOns: List<AddonItem>?, dataTopups: List<AddonItem>?)

    fun onActionCompleted(result: ErrorState)

    fun onStatusChanged(result: ErrorState, action: ActionModel?)

    fun onRatesLoaded(result: ErrorState, ratesModel: RatesModel?)

    fun onLeaderBoardLoaded(result: ErrorState, leaderBoardScreenData: LeaderBoardScreenData?)

    /**
     * Every method here is open with an empty body, so a subclass overrides only the callbacks it
     * handles. A method added to the interface also needs an empty override here; otherwise each
     * concrete subclass of the adapter must implement it.
     */
    abstract class AccountCallbacksAdapter : AccountCallbacks {

        override fun onAccountLoaded(result: ErrorState) {}

        override fun onFlagUpdated(result: ErrorState, isFlag: Boolean) {}

        override fun onOptionsUpdated(result: ErrorState, totalPrice: String?, bonusVisibility: Boolean, isOpen: Boolean) {}

        override fun onRefreshCompleted(result: ErrorState) {}

        override fun onProfileLoaded(result: ErrorState, profileDataModel: ProfileDataModel) {}

        override fun onAccountRefreshed(result: ErrorState) {}

        override fun onCustomizeLoaded(result: ErrorState, customizeDataModel: CustomizeDataModel?) {}

        override fun onPopupLoaded(result: ErrorState, popupModel: PopupModel?) {}

        override fun onPlanUpgradeLoaded(result: ErrorState, planUpgradeModel: PlanUpgradeModel?) {}

        override fun onDone(result: ErrorState) {}

        override fun onMessageReceived(result: ErrorState, message: String?) {}

        override fun onAccountSaved(result: ErrorState) {}

        override fun onVisibilityChanged(result: ErrorState, visibility: Boolean) {}

        override fun onPopupDismissed(result: ErrorState, popupModel: PopupModel?) {}

        override fun onConfigLoaded(result: ErrorState, promoCodeModel: PromoCodeModel?) {}

        override fun onBonusScreenLoaded(result: ErrorState, bonusScreenData: BonusScreenDataModel?) {}

        override fun onValueUpdated(result: ErrorState, key: String, value2: String?) {}

        override fun onPortInStatusLoaded(result: ErrorState, portInStatusModel: PortInStatusModel?) {}

        override fun onPortInRequestDone(result: ErrorState) {}

        override fun onPortInCancelDone(result: ErrorState) {}

        override fun onErrorReceived(result: ErrorState, validateResponse: ReferralCodeModel?) {}

        override fun onBoostAddonsLoaded(result: ErrorState, boostAddons: List<BoostAddonModel>?) {}

        override fun onTicketsLoaded(result: ErrorState, tickets: List<ZendeskTicketModel>?) {}

        override fun onListsLoaded(result: ErrorState, addOns: List<AddonItem>?, dataTopups: List<AddonItem>?) {}

        override fun onActionCompleted(result: ErrorState) {}

        override fun onStatusChanged(result: ErrorState, action: ActionModel?) {}

        override fun onRatesLoaded(result: ErrorState, ratesModel: RatesModel?) {}

        override fun onLeaderBoardLoaded(result: ErrorState, leaderBoardScreenData: LeaderBoardScreenData?) {}
    }
}
