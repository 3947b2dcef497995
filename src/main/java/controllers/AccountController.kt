/*
 * Every AccountCallbacks override below wraps its arguments in one app.event dispatch object and
 * passes it to post. The two port-in results pass a lambda instead. post hands that object to each
 * listener in the current map. register and unregister take this object's lock and store a whole
 * new map in the field. post takes no lock and works on whichever map it reads when it starts.
 * Value callbacks do not enter this map; they go to AccountComponent's settings listener.
 */
package controllers

import android.os.Handler
import app.account.AccountComponent
import app.callback.AccountCallbacks
import app.callback.ValueCallback2
import app.event.ArgsDispatch
import app.event.BonusScreenDispatch
import app.event.BooleanDispatch
import app.event.BoostAddonDispatch
import app.event.CancelDispatch
import app.event.ClearDispatch
import app.event.CustomizeDispatch
import app.event.DismissDispatch
import app.event.FlagDispatch
import app.event.ItemModelDispatch
import app.event.LeaderBoardDispatch
import app.event.ListsDispatch
import app.event.ModelDispatch
import app.event.PlanUpgradeDispatch
import app.event.PopupDispatch
import app.event.PopupModelDispatch
import app.event.PortInStatusDispatch
import app.event.ProfileDispatch
import app.event.RatesDispatch
import app.event.ResetDispatch
import app.event.SimpleEventDispatch
import app.event.SingleEventDispatch
import app.event.StringDispatch
import app.event.TicketsDispatch
import app.event.TwoStringDispatch
import app.event.UsageDispatch
import app.listener.ValueCallback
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
import state.ErrorState

/**
 * The account listeners' registry: the data layer calls it as its AccountCallbacks, and each call
 * reaches every listener registered at that moment through the app.event dispatch of that call, run
 * on the Handler the listener was registered with.
 */
class AccountController : ValueCallback(), AccountCallbacks {

    /**
     * Keys are the listeners and values the Handler that each listener's events are posted to.
     * register and unregister both assign a new map to this field rather than editing the map in
     * place.
     */
    private var listeners: HashMap<Any, Handler> = HashMap()

    /** A null handler means the Looper of the registering thread. */
    @Synchronized
    fun register(listener: AccountCallbacks, handler: Handler?) {
        // The inherited register builds the map to keep from the listener, its Handler and the
        // current map. Its result replaces the field while this object's lock is held.
        listeners = register(listener, handler, listeners)
    }

    @Synchronized
    fun unregister(listener: AccountCallbacks) {
        // The map is copied before the removal, so a post already iterating the old map on another
        // thread never sees the change. Runnables already queued for the removed listener still
        // run on its Handler.
        listeners = HashMap(listeners).apply { remove(listener) }
    }

    /** The settings listeners (AccountComponent's settings component) are joined here too. */
    fun addValueCallback(listener: ValueCallback2, handler: Handler?) =
        AccountComponent.SettingsComponent.settingsListener.addListener(listener, handler)

    /**
     * Removes the listener from the same settings listener that addValueCallback joined it to.
     * This class's own map is left as it is.
     */
    fun removeValueCallback(listener: ValueCallback2) =
        AccountComponent.SettingsComponent.settingsListener.removeListener(listener)

    /**
     * post reads the field once and iterates that map, so it can run while register or unregister
     * swap in a new one.
     */
    private fun post(event: Callback2) {
        // Each listener gets its own runnable on its own Handler. Listeners are reached in HashMap
        // order, not in the order they registered, and all of them receive the same event object.
        listeners.forEach { (listener, handler) -> handler.post { event.onEvent(listener) } }
    }

    /**
     * From here on, each override passes its arguments to the constructor of one dispatch class
     * and posts the result.
     */
    override fun onAccountLoaded(result: ErrorState) = post(SimpleEventDispatch(result))

    override fun onFlagUpdated(result: ErrorState, isFlag: Boolean) = post(FlagDispatch(result, isFlag))

    override fun onOptionsUpdated(result: ErrorState, totalPrice: String?, bonusVisibility: Boolean, isOpen: Boolean) =
        post(ArgsDispatch(result, totalPrice, bonusVisibility, isOpen))

    override fun onRefreshCompleted(result: ErrorState) = post(ResetDispatch(result))

    override fun onProfileLoaded(result: ErrorState, profileDataModel: ProfileDataModel) =
        post(ProfileDispatch(result, profileDataModel))

    override fun onAccountRefreshed(result: ErrorState) = post(DismissDispatch(result))

    override fun onCustomizeLoaded(result: ErrorState, customizeDataModel: CustomizeDataModel?) =
        post(CustomizeDispatch(result, customizeDataModel))

    override fun onPopupLoaded(result: ErrorState, popupModel: PopupModel?) = post(PopupModelDispatch(result, popupModel))

    override fun onPlanUpgradeLoaded(result: ErrorState, planUpgradeModel: PlanUpgradeModel?) =
        post(PlanUpgradeDispatch(result, planUpgradeModel))

    override fun onDone(result: ErrorState) = post(ClearDispatch(result))

    override fun onMessageReceived(result: ErrorState, message: String?) = post(StringDispatch(result, message))

    override fun onAccountSaved(result: ErrorState) = post(CancelDispatch(result))

    override fun onVisibilityChanged(result: ErrorState, visibility: Boolean) = post(BooleanDispatch(result, visibility))

    override fun onPopupDismissed(result: ErrorState, popupModel: PopupModel?) = post(PopupDispatch(result, popupModel))

    override fun onConfigLoaded(result: ErrorState, promoCodeModel: PromoCodeModel?) = post(UsageDispatch(result, promoCodeModel))

    override fun onBonusScreenLoaded(result: ErrorState, bonusScreenData: BonusScreenDataModel?) =
        post(BonusScreenDispatch(result, bonusScreenData))

    override fun onValueUpdated(result: ErrorState, key: String, value2: String?) = post(TwoStringDispatch(result, key, value2))

    override fun onPortInStatusLoaded(result: ErrorState, portInStatusModel: PortInStatusModel?) =
        post(PortInStatusDispatch(result, portInStatusModel))

    override fun onErrorReceived(result: ErrorState, validateResponse: ReferralCodeModel?) = post(ModelDispatch(result, validateResponse))

    override fun onBoostAddonsLoaded(result: ErrorState, boostAddons: List<BoostAddonModel>?) =
        post(BoostAddonDispatch(result, boostAddons))

    override fun onTicketsLoaded(result: ErrorState, tickets: List<ZendeskTicketModel>?) = post(TicketsDispatch(result, tickets))

    override fun onListsLoaded(result: ErrorState, addOns: List<AddonItem>?, dataTopups: List<AddonItem>?) =
        post(ListsDispatch(result, addOns, dataTopups))

    override fun onActionCompleted(result: ErrorState) = post(SingleEventDispatch(result))

    override fun onStatusChanged(result: ErrorState, action: ActionModel?) = post(ItemModelDispatch(result, action))

    override fun onRatesLoaded(result: ErrorState, ratesModel: RatesModel?) = post(RatesDispatch(result, ratesModel))

    /**
     * There is no dispatch class for this callback. The lambda casts each key back to
     * AccountCallbacks, which holds for every listener added through register, and calls the same
     * method on it.
     */
    override fun onPortInRequestDone(result: ErrorState) = post { (it as AccountCallbacks).onPortInRequestDone(result) }

    /**
     * Makes the same direct call as onPortInRequestDone, this time for the cancel result.
     */
    override fun onPortInCancelDone(result: ErrorState) = post { (it as AccountCallbacks).onPortInCancelDone(result) }

    override fun onLeaderBoardLoaded(result: ErrorState, leaderBoardScreenData: LeaderBoardScreenData?) =
        post(LeaderBoardDispatch(result, leaderBoardScreenData))
}
