/*
 * Sends dashboard actions (birthday bonus, subscription changes, settings toggles, plan switch,
 * boost purchase, addon and insurance subscriptions) to repositories and relays each outcome to
 * the UI through LiveData fields or Rx subjects. Each request subscribes to a repository stream,
 * routes its result to a LiveData or subject, sends most failures to errorSubject as a
 * DashboardApiError, and adds the subscription to disposables. onCleared ends those subscriptions
 * and completes the subjects, so observers get no more events after the view model is cleared. The
 * plan switch also refreshes the stored user type through updatePlanType, and several requests log
 * analytics events for their success or failure status.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.rest.SubscriptionApi
import app.juice.JuiceSubscription
import app.juice.JuiceSubscriptionActionRequest
import app.user.CredentialsPreferences
import app.util.AppUtils
import boost.PurchaseBoostRequest
import plan.AddonUpdateRequest
import plan.PlanSwitchRequest
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.core.repository.ClientHolder
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.kddi.kdla.jp.R
import session.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.LinkedHashMap

/**
 * juiceFlags is read only by buildError and loginFlags only by updatePlanType, where it picks
 * which profile request to make.
 */
class DashBoardApiViewModel(private val addonRepository: AccountRepository, private val bonusRepository: BonusRepository, private val settingsRepository: SettingsRepository,
                            private val insuranceRepository: ClientHolder, private val juiceRepository: SubscriptionApi, private val userSession: UserSession, private val profileStore: CredentialsPreferences,
                            private val loginService: UserApi,
                            private val loginFlags: LoginFlags,
                            private val juiceFlags: JuiceFlags
) : ViewModel() {

    /**
     * Every request method adds its subscription here; onCleared clears it, which disposes any
     * request still in flight.
     */
    val disposables = CompositeDisposable()
    /**
     * Set with postValue, which may be called from any thread; subscribeAddon fills it after
     * tagging the popup with the addon id.
     */
    val popupModel = MutableLiveData<PopupModel>()
    val purchaseBoostPopup = MutableLiveData<PopupModel>()
    /**
     * Pairs the popup chosen by subscribeSettingsAddon with the caller's bundle; the popup is null
     * when no status was supplied.
     */
    val settingsPopup = MutableLiveData<Pair<Action.Popup?, Bundle?>>()
    /**
     * Holds null when planUpgradeApi had no status for the outcome.
     */
    val planUpgradePopup = MutableLiveData<Action.Popup?>()

    val shareUrl = MutableLiveData<String>()
    /**
     * PublishSubjects deliver only to observers subscribed at the moment of emission; nothing is
     * replayed to later subscribers.
     */
    val refreshSignal = PublishSubject.create<Any>()
    val reloadSignal = PublishSubject.create<Any>()
    val popupSubject = PublishSubject.create<Action.Popup>()
    val secondaryPopupSubject = PublishSubject.create<Action.Popup>()
    val errorSubject = PublishSubject.create<DashboardApiError>()
    /**
     * Carries command strings; handleJuiceSubscriptionAction emits "!refresh_juice_subscriptions"
     * after a successful change.
     */
    val refreshSubject = PublishSubject.create<String>()
    val actionSubject = PublishSubject.create<Action>()

    fun activateBirthdayBonus(shareUrl: String, mccMnc: String) {
        // The success handler posts shareUrl for any emitted value, whether the mapped comparison
        // with 0 is true or false.
        val disposable = bonusRepository.activateBonus(mccMnc).map { it == 0 }
            .subscribe({
                this.shareUrl.postValue(shareUrl)
            }, {
                val type = ServiceExceptions.fromThrowable(-1, it)
                errorSubject.onNext(DashboardApiError(type))
            })

        AppUtils.addIfNotNull(disposables, disposable)
    }

    fun handleJuiceActivateSubscription(context: MainActivity, userId: String, msisdn: String?, productId: String?) {
        // The request holds exactly one product; a null productId is sent as an empty string.
        val request = JuiceSubscriptionActionRequest(userId, msisdn, listOf(JuiceSubscription(productId = productId.orEmpty())))
        // An empty response list is filtered out, so neither actionSubject nor errorSubject fires;
        // otherwise only the first element is used.
        val disposable = juiceRepository.activateSubscription(request)
            .filter { response -> response.isNotEmpty() }
            .map { response -> response[0] }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An action is emitted only when both the detail and its converted action are
                // non-null.
                it.detail?.toAction()?.let { actionSubject.onNext(it) }
            }, { throwable ->
                errorSubject.onNext(buildError(this, throwable, context))
            })

        AppUtils.addIfNotNull(disposables, disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing first stops pending callbacks from pushing into subjects that are completed
        // just after.
        disposables.clear()
        refreshSignal.onComplete()
        reloadSignal.onComplete()
        popupSubject.onComplete()
        secondaryPopupSubject.onComplete()
        errorSubject.onComplete()
        refreshSubject.onComplete()
        actionSubject.onComplete()
    }

    fun handleJuiceSubscriptionAction(context: Context, userId: String, msisdn: String?, productId: String?, action: String) {
        val request = JuiceSubscriptionActionRequest(userId, msisdn, listOf(JuiceSubscription(productId = productId.orEmpty())))
        // Only the exact string "subscribe" activates; any other value, including an empty one,
        // cancels the subscription.
        val observable = when (action) {
            "subscribe" -> juiceRepository.activateSubscription(request)
            else -> juiceRepository.cancelSubscription(request)
        }

        val disposable = observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshSubject.onNext("!refresh_juice_subscriptions")
            }, { throwable ->
                errorSubject.onNext(buildError(this, throwable, context))
            })

        AppUtils.addIfNotNull(disposables, disposable)
    }

    fun onArSettingsUpdate(params: LinkedHashMap<String, Any?>, context: Context) {
        // Copying into a new map leaves the caller's params untouched while the extra keys are
        // added.
        val map: LinkedHashMap<String, Any?> = LinkedHashMap()
        map.putAll(params)
        // These puts come after putAll, so they replace any "prefix" or "msisdn" the caller
        // passed; the phone number goes under "prefix" and the access token under "msisdn", each
        // empty when null.
        map.put("prefix", userSession.phoneNumber.orEmpty())
        map.put("msisdn", userSession.accessToken.orEmpty())
        @Suppress("UNCHECKED_CAST")
        val disposable = settingsRepository.ecosystemApi.setTelcoSettings(map as Map<String, Any>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ToggleResultConsumer(this, context), {
                // Only GeneralServiceException failures show a popup. Any other error is passed
                // to errorSubject.
                if (it is GeneralServiceException) {
                    val title = it.title
                    val message = it.message
                    // The popup offers a single button whose action is "quit" with a null second
                    // argument, showing the exception's own title and message.
                    val popup = Action.Popup(Action.Button(Action("quit", null), null), title, message)
                    popupSubject.onNext(popup)
                } else {
                    errorSubject.onNext(DashboardApiError(ServiceExceptions.fromThrowable(-1, it)))
                }
            })
        AppUtils.addIfNotNull(disposables, disposable)
    }

    fun planUpgradeApi(payload: PlanSwitchRequest, enabledStatus: PlanSettingAddon.UpdateStatus?) {
        // Both branches refresh the user type before posting the popup, so the stored profile
        // follows the switch attempt whether it succeeded or not.
        settingsRepository.planApi.updatePlan("switch", payload).subscribe({
            if (it.success) {
                val popup = enabledStatus?.success
                updatePlanType()
                planUpgradePopup.postValue(popup?.popup)
                enabledStatus?.success?.let {
                    ClevertapUtils.logEvent(it)
                }
            } else {
                updatePlanType()
                val popup = enabledStatus?.failure
                planUpgradePopup.postValue(popup?.popup)
                enabledStatus?.failure?.let {
                    ClevertapUtils.logEvent(it)
                }
            }
        }, {
            val type = ServiceExceptions.fromThrowable(-1, it)
            errorSubject.onNext(DashboardApiError(type))
            // A transport failure is logged as a failure event too, so analytics see the same
            // outcome as an unsuccessful response.
            enabledStatus?.failure?.let{
                ClevertapUtils.logEvent(it)
            }
        }).let { disposables.add(it) }
    }


    fun purchaseBoost(addonId: String) {
        addonRepository.doPurchaseBoostV2(PurchaseBoostRequest(addonId)).subscribe({ result ->
            purchaseBoostPopup.postValue(PopupModel(result.title, result.message, result.buttonTitle, result.deeplink, addonId))
        }, {
            val type = ServiceExceptions.fromThrowable(-1, it)
            errorSubject.onNext(DashboardApiError(type))
        })
            .let { disposables.add(it) }
    }

    fun subscribeAddon(addonId: String, action: String, enabledStatus: DiscountAddon.ProductPurchaseStatus?) {
        val disposable = addonRepository.subscribeGeneralAddon(addonId, action).subscribe({
            val popup= it.popup
            // This overwrites productId on the response's popup object before posting it.
            popup.productId =addonId
            popupModel.postValue(popup)
            if (enabledStatus != null) {
                // A status of 0 counts as success; any other status logs the failure event, and
                // nothing is logged when enabledStatus is null.
                if (it.status == 0) {
                    enabledStatus.purchaseSuccess?.let { ClevertapUtils.logEvent(it) }
                }else{
                    enabledStatus.purchaseFailure?.let { ClevertapUtils.logEvent(it) }
                }
            }
        }, {
            val type = ServiceExceptions.fromThrowable(-1, it)
            errorSubject.onNext(DashboardApiError(type))
            enabledStatus?.purchaseFailure?.let {
                ClevertapUtils.logEvent(it)
            }
        })
        disposables.add(disposable)
    }

    fun subscribeInsurance(action: String) {
        // Both calls send an empty Any() body; any action other than "subscribe" unsubscribes.
        val instantDocument = when (action) {
            "subscribe" -> insuranceRepository.api.subscribe(Any())
            else -> insuranceRepository.api.unsubscribe(Any())
        }
        // Results are observed on the main thread and turned into a popup for popupSubject.
        instantDocument.observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            popupSubject.onNext(result.toPopup())
        }, {
            val type = ServiceExceptions.fromThrowable(-1, it)
            errorSubject.onNext(DashboardApiError(type))
        }).let { disposables.add(it) }
    }

    fun subscribeSettingsAddon(
        prefix: String,
        prefixNew: String,
        msisdnNew: String,
        action: String,
        enabledStatus: PlanSettingAddon.UpdateStatus?,
        bottomSheetBundle: Bundle?
    ) {
        // The request is built from prefixNew, action and msisdnNew, in that order.
        val disposable = settingsRepository.subscribeAddon(AddonUpdateRequest(prefixNew, action, msisdnNew)).subscribe({
            // Comparing with true makes a null success flag take the failure branch.
            if (it.success == true) {
                val popup = enabledStatus?.success
                settingsPopup.postValue(Pair(popup?.popup, bottomSheetBundle))
                enabledStatus?.success?.let { it ->
                    ClevertapUtils.logEvent(it)
                }
            } else {
                val popup = enabledStatus?.failure
                settingsPopup.postValue(Pair(popup?.popup, bottomSheetBundle))
                enabledStatus?.failure?.let { it ->
                    ClevertapUtils.logEvent(it)
                }
            }
        }, {
            val type = ServiceExceptions.fromThrowable(-1, it)
            errorSubject.onNext(DashboardApiError(type))
            enabledStatus?.failure?.let { it ->
                ClevertapUtils.logEvent(it)
            }
        })
        disposables.add(disposable)
    }

    /**
     * Holds null when no exception could be derived from the throwable.
     */
    data class DashboardApiError(val error: GeneralServiceException? = null)

    companion object {
        // Maps known processing codes to user-facing titles and messages unless full errors are enabled.
        fun buildError(model: DashBoardApiViewModel, throwable: Throwable, context: Context): DashboardApiError {
            // With full errors on, the converted exception is returned as is, without the code
            // mapping below.
            val type: GeneralServiceException? = if (model.juiceFlags.showFullError()) {
                ServiceExceptions.fromThrowable(1, throwable)
            } else {
                ServiceExceptions.fromThrowable(1, throwable)?.run {
                    // Branches are tried in order; for example code 4005000 falls in
                    // 4000000..4009999 and gets the oops title with the campaign download message,
                    // 4200123 gets the contact-support message, and 4100000 matches nothing and
                    // gets the default exception.
                    when (code) {
                        4011053 -> copyWithTitleAndMessage(
                            context.getString(R.string.active_sim_change_title_error),
                            context.getString(R.string.active_sim_change_error_desc)
                        )
                        4011506 -> copyWithTitleAndMessage(
                            context.getString(R.string.non_operating_hours),
                            context.getString(R.string.non_operating_time)
                        )
                        in 4000000..4009999, in 5000000..5999999 -> copyWithTitleAndMessage(
                            context.getString(R.string.oops),
                            context.getString(R.string.campaign_event_download_failed)
                        )
                        in 4200000..4299999 -> copyWithTitleAndMessage(
                            context.getString(R.string.oops),
                            context.getString(R.string.data_loading_error_contact_cs)
                        )
                        else -> ServiceExceptions.defaultServiceException(context)
                    }
                } ?: ServiceExceptions.defaultServiceException(context)
            }
            return DashboardApiError(type)
        }
    }
    fun updatePlanType() {
        // With the v4 login flag on, the current user's profile is requested directly; otherwise
        // it is looked up by the session's userId.
        val res = if (loginFlags.loginV4Enabled()) loginService.getUserProfile() else UserApi.ApiHelper.getUserProfileById(loginService, userSession.userId)
        // The request runs on the io scheduler and its result is handled on the main thread.
        val disposable = res.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe({
            // The user type is stored only when the profile has one; errors are dropped, so the
            // stored type stays unchanged on failure.
            it.userType?.let {
                profileStore.setUserType(it)
            }
        }, { })
        AppUtils.addIfNotNull(disposables, disposable)
    }
}
