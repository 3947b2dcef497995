/*
 * Implements ApiService by turning each screen or account action into a request on one of the
 * injected repositories and subscribing to the RxJava Single or Completable that the repository
 * returns. Most methods hand the request, a success handler and an error handler built around this
 * instance, and 3L to ObservableUtils.subscribe, then return the resulting observer so the caller
 * can dispose it. A few methods build a ConsumerSingleObserver or CallbackCompletableObserver
 * themselves and subscribe at once, so those requests start as soon as the method is called.
 * Request bodies are assembled here: a Gson JsonObject for batch plan changes, HashMaps of
 * URL-encoded values for port-in, boost purchase and settings, and a comma-joined string for
 * settings sync. Beyond the repositories, the methods read the user session, the feature and login
 * flags, UserPreferences fetched from Koin at call time, and the token held by
 * verificationTokenRepo.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.discover.landing.DiscoverView as DiscoverLandingView
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.config.AppConfig
import details.UserDetails
import app.feed.binding.FeedBinder

import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver

import java.io.File
import java.net.URLEncoder
import java.util.Date
import java.util.HashMap
import java.util.HashSet

import app.referral.PlanChangeItem

import org.json.JSONException
import org.koin.java.KoinJavaComponent

import app.user.UserPreferences
import app.request.Logout
import session.UserSession
import app.network.ApiService
import utils.DateUtils
import device.DeviceIdentifier
import uuid.UUIDUtils
import io.reactivex.Single

/**
 * Only parameters marked val become properties; feedBinder is read once during construction, and
 * profileRepository is typed as DataSourceHolder but used for all profile and verification calls.
 */
class TelcoRepositoryV4(
    val bonusRepository: BonusRepository,
    val promotionsRepository: PromotionsRepository,
    val planRepository: PlanRepository,
    val settingsRepository: SettingsV4Repository,
    val zendeskRepository: ZendeskRepository,
    dataSourceHolder: DataSourceHolder,
    val profileRepository: DataSourceHolder,
    val accountRepository: AccountRepository,
    discoverLandingView: DiscoverLandingView? = null,
    val loginService: UserApi,
    val billsRepository: BillsRepository,
    val referralsRepository: ReferralsRepository,
    feedBinder: FeedBinder,
    appConfig: AppConfig,
    val userSession: UserSession,
    val verificationTokenRepo: VerificationTokenRepo,
    val loginFlags: LoginFlags
) : ApiService {

    /**
     * Both values are read from feedBinder once, when the object is built, so later changes to
     * feedBinder's loader or listener are not seen through these properties.
     */
    val bonusDataSource = feedBinder.loader
    val bonusDataCache = feedBinder.listener

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so loader and
     * listener are read before adapter.
     */
    init {
        // read for its side effect only, the value is not kept
        feedBinder.adapter
    }

    /**
     * The passcode goes to the profile API unencoded, whereas referral codes and addon ids are
     * URL-encoded first.
     */
    override fun verifyUserPasscode(passcodeValue: String): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            profileRepository.passcodeVerificationGetApi(passcodeValue),
            TelcoRepositoryV4VerifyUserPasscode1(this),
            TelcoRepositoryV4VerifyUserPasscode2(this),
            3L
        )

    /**
     * A null file or email is passed into UserDetails unchanged; no check is made here.
     */
    override fun doUpdateUserDetails(file: File?, email: String?): ConsumerSingleObserver<*> {
        val details = UserDetails(file, email)
        return ObservableUtils.subscribe(
            profileRepository.updateUserDetails(details),
            TelcoRepositoryV4DoUpdateUserDetails1(this),
            TelcoRepositoryV4DoUpdateUserDetails2(this),
            3L
        )
    }

    /**
     * Builds one JSON body for the whole batch, in the form {"extra": [{"id", "action", "type"},
     * ...], "uuid"}, taking id from the plan's label. An empty list still sends an empty extra
     * array with a fresh uuid.
     */
    override fun subscribeComponents(plans: List<PlanChangeItem>): ConsumerSingleObserver<*> {
        val request = JsonObject()
        val extra = JsonArray()
        for (plan in plans) {
            // A failing item is printed and skipped, so the rest of the batch is still sent.
            try {
                val component = JsonObject()
                component.addProperty("id", plan.label)
                component.addProperty("action", plan.subscribeAction.toString())
                component.addProperty("type", plan.addonType.toString())
                extra.add(component)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        try {
            request.add("extra", extra)
            // A new UUID is generated on every call, so two identical batches still carry
            // different identifiers.
            request.addProperty("uuid", UUIDUtils.generate().toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ObservableUtils.subscribe(
            accountRepository.userPlanBatchUpdateSetApi(request),
            TelcoRepositoryV4SubscribeComponents1(this),
            TelcoRepositoryV4SubscribeComponents2(this),
            3L
        )
    }

    /**
     * Both the addon id and the action are URL-encoded as UTF-8 before reaching accountRepository.
     * The observer is built and subscribed here, so the request is already running when the
     * observer is returned.
     */
    override fun subscribeGeneralAddon(action: SubscribeAction, addonId: String): ConsumerSingleObserver<*> {
        val encodedAddonId = URLEncoder.encode(addonId, "utf-8")
        val encodedAction = URLEncoder.encode(action.toString(), "utf-8")
        val single = accountRepository.subscribeGeneralAddon(encodedAddonId, encodedAction)
        val onSuccess = com.alsabex.quilt.repo.DispatchAdapter(1, TelcoRepositoryV4SubscribeGeneralAddon1(this) as (Any?) -> Any?)
        val onError = com.alsabex.quilt.repo.DispatchAdapter(1, TelcoRepositoryV4SubscribeGeneralAddon2(this) as (Any?) -> Any?)
        val observer = ConsumerSingleObserver<Any?>(onSuccess, onError)
        single.subscribe(observer)
        return observer
    }

    override fun getLeaderboardScreenData(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            bonusRepository.getLeaderBoardScreenData(),
            TelcoRepositoryV4GetLeaderboardScreenData1(this),
            TelcoRepositoryV4GetLeaderboardScreenData2(this),
            3L
        )

    /**
     * The promo code is passed without URL encoding. The success and error adapters are built with
     * different first arguments, 1 and 0.
     */
    override fun setPromoCode(promoCode: String): ConsumerSingleObserver<*> {
        val single = promotionsRepository.setPromoCode(promoCode)
        val onSuccess = com.alsabex.quilt.repo.DispatchAdapter(1, TelcoRepositoryV4SetPromoCode1(this) as (Any?) -> Any?)
        val onError = com.alsabex.quilt.repo.DispatchAdapter(0, TelcoRepositoryV4SetPromoCode2(this) as (Any?) -> Any?)
        val observer = ConsumerSingleObserver<Any?>(onSuccess, onError)
        single.subscribe(observer)
        return observer
    }

    override fun doPortIn(
        portingNumber: String,
        donorNetwork: String,
        startDate: Date?,
        extraParams: HashMap<String, Any?>?,
        registeredOwnerName: String?,
        registeredOwnerIdType: String,
        registeredOwnerIdNumber: String?
    ): ConsumerSingleObserver<*> {
        // Owner fields are added only when they are present and not blank, so empty values are
        // left out of the map instead of being sent as empty strings.
        val params = HashMap<String, Any?>()
        if (!registeredOwnerName.isNullOrBlank()) {
            params["registered_owner_name"] = registeredOwnerName
        }
        if (!registeredOwnerIdNumber.isNullOrBlank()) {
            params["registered_owner_id_number"] = registeredOwnerIdNumber
        }
        // The id type is non-nullable, so only a blank check is needed.
        if (!registeredOwnerIdType.isBlank()) {
            params["registered_owner_id_type"] = registeredOwnerIdType
        }
        params["porting_number"] = portingNumber
        params["donor_network_code"] = donorNetwork
        // The pattern produces date and time down to milliseconds, followed by a literal Z
        // character.
        params["start_date"] = DateUtils.getStringByDate(startDate, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // The token is attached only while the validate-API flag is on; cancelPorting takes the
        // token regardless of the flag.
        if (FeatureFlags.getInstance().validateApiEnabled()) {
            params["token"] = verificationTokenRepo.takeTempToken()
        }
        // Extra parameters are copied last, so they win over the built-in keys: an entry
        // "porting_number" to X replaces the portingNumber argument with X.
        if (!extraParams.isNullOrEmpty()) {
            for ((key, value) in extraParams) {
                params[key] = value
            }
        }
        // the encoded copy is not used, the raw params are sent
        params.mapValues { it.value?.let { v -> URLEncoder.encode(v.toString(), "utf-8") } }
        return ObservableUtils.subscribe(
            accountRepository.portInSetApi(params),
            TelcoRepositoryV4DoPortIn2(this),
            TelcoRepositoryV4DoPortIn3(this),
            3L
        )
    }

    /**
     * The plan name is read from UserPreferences through Koin on every call, so the current stored
     * value is used. A blank name falls back to a fixed default, and both cases are lowercased.
     */
    override fun upgradePlan(startDate: Date?): ConsumerSingleObserver<*> {
        val planName = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).planNameType
        val planType = if (!planName.isBlank()) {
            planName.lowercase()
        } else {
            "CirclesZero".lowercase()
        }
        // With no start date, an empty string is sent; URL-encoding an empty string leaves it
        // empty.
        val startDateStr = if (startDate != null) {
            DateUtils.getStringByDate(startDate, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        } else {
            ""
        }
        val encodedStartDate = URLEncoder.encode(startDateStr, "utf-8")
        return ObservableUtils.subscribe(
            accountRepository.circlesPlanUpgradeSetApi(planType, encodedStartDate),
            TelcoRepositoryV4UpgradePlan1(this),
            TelcoRepositoryV4UpgradePlan2(this),
            3L
        )
    }

    /**
     * The port-in state request takes no parameters; the handlers receive whatever the API
     * returns.
     */
    override fun getPortInState(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            accountRepository.portInGetApi(),
            TelcoRepositoryV4GetPortInState1(this),
            TelcoRepositoryV4GetPortInState2(this),
            3L
        )

    /**
     * Day, month and year go through as plain ints, with no range check here.
     */
    override fun doBirthdayVerification(day: Int, month: Int, year: Int): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            profileRepository.birthdayVerificationGetApi(day, month, year),
            TelcoRepositoryV4DoBirthdayVerification1(this),
            TelcoRepositoryV4DoBirthdayVerification2(this),
            3L
        )

    /**
     * The handlers receive an empty string when docType is null, but the upload call itself still
     * receives the raw null.
     */
    override fun doUploadDocument(file: File?, docType: String?): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            profileRepository.profileDocSetApi(file, docType),
            TelcoRepositoryV4DoUploadDocument1(this, docType.orEmpty()),
            TelcoRepositoryV4DoUploadDocument2(this, docType.orEmpty()),
            3L
        )

    override fun getCountryListData(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            planRepository.getCountryList(),
            TelcoRepositoryV4GetCountryListData1(this),
            TelcoRepositoryV4GetCountryListData2(this),
            3L
        )

    /**
     * URLEncoder.encode throws NullPointerException on a null code, so a null referralCode fails
     * before any request is made.
     */
    override fun addReferralCode(referralCode: String?): ConsumerSingleObserver<*> {
        val encodedCode = URLEncoder.encode(referralCode, "utf-8")
        return ObservableUtils.subscribe(
            referralsRepository.addReferralCode(encodedCode),
            TelcoRepositoryV4AddReferralCode1(this),
            TelcoRepositoryV4AddReferralCode2(this),
            3L
        )
    }

    override fun getBoostAvailableDetails(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            accountRepository.boostAddonGet(),
            TelcoRepositoryV4GetBoostAvailableDetails1(this),
            TelcoRepositoryV4GetBoostAvailableDetails2(this),
            3L
        )

    /**
     * The addon id is passed unencoded to the promotions lookup.
     */
    override fun getPromoPurchaseRedirectUrl(addonId: String): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            promotionsRepository.getPromoRedirectUrl(addonId),
            TelcoRepositoryV4GetPromoPurchaseRedirectUrl1(this),
            TelcoRepositoryV4GetPromoPurchaseRedirectUrl2(this),
            3L
        )

    /**
     * The value's runtime type decides the encoding. Passing (true, "k") gives option_id "k",
     * value "1", value_type "Boolean". An Int is stored as the number itself and is not encoded.
     * Null or any other type, such as a Long, leaves both value and value_type out of the map.
     */
    override fun doSaveSettings(value: Any?, key: String): ConsumerSingleObserver<*> {
        val params = HashMap<String, Any>()
        params["option_id"] = URLEncoder.encode(key, "utf-8")
        params["app_type"] = URLEncoder.encode("ecosystem", "utf-8")
        params["uuid"] = URLEncoder.encode(UUIDUtils.generate().toString(), "utf-8")
        if (value != null) {
            if (value is Boolean) {
                val encodedValue = if (value) {
                    URLEncoder.encode("1", "utf-8")
                } else {
                    URLEncoder.encode("0", "utf-8")
                }
                params["value"] = encodedValue
                params["value_type"] = URLEncoder.encode("Boolean", "utf-8")
            } else if (value is String) {
                params["value"] = URLEncoder.encode(value, "utf-8")
                params["value_type"] = URLEncoder.encode("String", "utf-8")
            } else if (value is Int) {
                params["value"] = value
                params["value_type"] = URLEncoder.encode("Integer", "utf-8")
            }
        }
        // The success handler receives both key and value, while the error handler gets only the
        // key.
        return ObservableUtils.subscribe(
            settingsRepository.settingsOptionSet(params),
            TelcoRepositoryV4DoSaveSettings1(this, key, value),
            TelcoRepositoryV4DoSaveSettings2(this, key),
            3L
        )
    }

    /**
     * Unlike upgradePlan there is no blank fallback here, so a blank stored plan name is sent as
     * an empty plan type.
     */
    override fun getCirclesZeroUpgradeDetails(): ConsumerSingleObserver<*> {
        val planType = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).planNameType.lowercase()
        return ObservableUtils.subscribe(
            accountRepository.circlesPlanUpgradeGetApi(planType),
            TelcoRepositoryV4GetCirclesZeroUpgradeDetails1(this),
            TelcoRepositoryV4GetCirclesZeroUpgradeDetails2(this),
            3L
        )
    }

    /**
     * Logs the user out of this device, using the login flag to choose between the V4 and the
     * older logout endpoint. Both endpoints receive the same Logout payload of user id and device
     * id.
     */
    override fun doDeactivation(): CallbackCompletableObserver {
        val deviceId = DeviceIdentifier.getId(AmApplication.getInstance())
        val completable = if (loginFlags.loginV4Enabled()) {
            loginService.logoutV4(Logout(userSession.userId, deviceId))
        } else {
            loginService.logout(Logout(userSession.userId, deviceId))
        }
        val onComplete = RunnableAction(0, this)
        val onError = com.alsabex.quilt.repo.DispatchAdapter(0, TelcoRepositoryV4DoDeactivation2(this) as (Any?) -> Any?)
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second. The Completable is subscribed here, so logout starts immediately.
        val observer = CallbackCompletableObserver(onError, onComplete)
        completable.subscribe(observer)
        return observer
    }

    /**
     * The action is always subscribe and is sent unencoded, while the addon id is encoded. A null
     * addonId makes URLEncoder.encode throw NullPointerException.
     */
    override fun buyTalkCredit(addonId: String?): ConsumerSingleObserver<*> {
        val encodedAddonId = URLEncoder.encode(addonId, "utf-8")
        val action = SubscribeAction.subscribe.toString()
        return ObservableUtils.subscribe(
            accountRepository.circlesTalkCreditPurchaseSetApi(encodedAddonId, action),
            TelcoRepositoryV4BuyTalkCredit1(this),
            TelcoRepositoryV4BuyTalkCredit2(this),
            3L
        )
    }

    /**
     * Calls the same profile API as getUserProfileDetails; only the handlers that receive the
     * result differ.
     */
    override fun getProfileScreenData(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            profileRepository.userProfileDetailsGetApi(),
            TelcoRepositoryV4GetProfileScreenData1(this),
            TelcoRepositoryV4GetProfileScreenData2(this),
            3L
        )

    /**
     * With addonId "a", freeAddonId "f" and isGeneralAddon true, the map holds free_id "f", id
     * "a", action and payment. When addonId is blank, neither id nor free_id is sent, but action
     * and payment still are.
     */
    override fun purchaseBoost(
        addonId: String?,
        freeAddonId: String?,
        paymentType: PaymentType?,
        isGeneralAddon: Boolean
    ): ConsumerSingleObserver<*> {
        val params = HashMap<String, String>()
        if (!addonId.isNullOrBlank()) {
            // free_id is stored without URL encoding, unlike id.
            if (isGeneralAddon && !freeAddonId.isNullOrBlank()) {
                params["free_id"] = freeAddonId
            }
            params["id"] = URLEncoder.encode(addonId, "utf-8")
        }
        params["action"] = URLEncoder.encode(SubscribeAction.subscribe.toString(), "utf-8")
        // A null paymentType becomes the text "null". This single-argument URLEncoder.encode uses
        // the platform default charset.
        params["payment"] = URLEncoder.encode(paymentType.toString())
        return ObservableUtils.subscribe(
            accountRepository.boostPurchaseSetApi(params),
            TelcoRepositoryV4PurchaseBoost1(this),
            TelcoRepositoryV4PurchaseBoost2(this),
            3L
        )
    }

    override fun getUserProfileDetails(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            profileRepository.userProfileDetailsGetApi(),
            TelcoRepositoryV4GetUserProfileDetails1(this),
            TelcoRepositoryV4GetUserProfileDetails2(this),
            3L
        )

    override fun doSyncSettings(set: HashSet<String?>): ConsumerSingleObserver<*> {
        // comma separated list of the option ids
        val builder = StringBuilder()
        // The separator goes in before every option except the first, so {"a","b"} becomes "a,b",
        // in the set's iteration order. An empty set sends "", and a null entry is appended as the
        // text "null".
        for (option in set) {
            if (builder.isNotEmpty()) {
                builder.append(',')
            }
            builder.append(option)
        }
        return ObservableUtils.subscribe(
            settingsRepository.settingsOptionListGet(builder.toString()),
            TelcoRepositoryV4DoSyncSettings1(this),
            TelcoRepositoryV4DoSyncSettings2(this),
            3L
        )
    }

    /**
     * A null planId is passed to the rates API unchanged.
     */
    override fun getRatesScreenData(planId: String?): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            planRepository.getPlanRates(planId),
            TelcoRepositoryV4GetRatesScreenData1(this),
            TelcoRepositoryV4GetRatesScreenData2(this),
            3L
        )

    /**
     * The bonus id is passed without encoding.
     */
    override fun doActivateBonus(bonusId: String): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            bonusRepository.activateBonus(bonusId),
            TelcoRepositoryV4DoActivateBonus1(this),
            TelcoRepositoryV4DoActivateBonus2(this),
            3L
        )

    override fun getBonusScreenData(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            bonusRepository.getBonusScreenData(),
            TelcoRepositoryV4GetBonusScreenData1(this),
            TelcoRepositoryV4GetBonusScreenData2(this),
            3L
        )

    /**
     * Single.zip subscribes to all three requests and succeeds only when each of them succeeds.
     * The first error fails the whole call, and the error handler then receives that error.
     */
    override fun getCustomizeScreenData(): ConsumerSingleObserver<*> {
        val plans = accountRepository.customizePlansGetApi()
        val addons = accountRepository.customizeAddonsGetApi()
        return ObservableUtils.subscribe(
            Single.zip(plans, addons, accountRepository.extraDataAddonsGetApi(), c5.CustomizeDataZipper(1)),
            TelcoRepositoryV4GetCustomizeScreenData2(this),
            TelcoRepositoryV4GetCustomizeScreenData3(this),
            3L
        )
    }

    override fun cancelPorting(portingNumber: String?): ConsumerSingleObserver<*> {
        // The token is taken before the request is built, whatever the feature flag says.
        val token = verificationTokenRepo.takeTempToken()
        return ObservableUtils.subscribe(
            accountRepository.cancelPortingSetApi(portingNumber, token),
            TelcoRepositoryV4CancelPorting1(this),
            TelcoRepositoryV4CancelPorting2(this),
            3L
        )
    }

    /**
     * Support tickets are fetched with no parameters.
     */
    override fun getZendeskTickets(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            zendeskRepository.zendeskTicketsGetApi(),
            TelcoRepositoryV4GetZendeskTickets1(this),
            TelcoRepositoryV4GetZendeskTickets2(this),
            3L
        )

    /**
     * The bill history comes from billsRepository rather than accountRepository.
     */
    override fun getBillHistoryDetails(): ConsumerSingleObserver<*> =
        ObservableUtils.subscribe(
            billsRepository.getBills(),
            TelcoRepositoryV4GetBillHistoryDetails1(this),
            TelcoRepositoryV4GetBillHistoryDetails2(this),
            3L
        )
}
