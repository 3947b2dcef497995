/*
 * Builds the list of rows for the settings screen and sends changes to several backend APIs.
 * getSettings fetches the settings details, then adds rows in a fixed order. Local preferences and
 * feature flags decide whether each optional row appears, and only the parental control rows come
 * from the response. The other methods send roaming cap, add-on and ecosystem changes, each to its
 * own API.
 */
package com.alsabex.selfcare.v2.settings.repo

import androidx.datastore.preferences.protobuf.g_2
import com.alsabex.selfcare.core.repository.VerificationTokenRepo
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import config.ApiConfig
import app.config.AppConfig
import app.settings.SettingsOptionsSetRequest
import app.settings.SettingsResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import settingsitems.AnalyticsItem
import settingsitems.ParentalControlItem
import settingsitems.ResetItem
import settingsitems.SecurityItem
import settingsitems.SettingsItem
import account.api.AccountApi as AccountService
import network.api.BonusApi
import network.api.SettingsApi as EcosystemSettingsApi
import network.PlanApi as PlanService
import plan.AddonUpdateRequest
import org.json.JSONObject
import app.user.CredentialsPreferences
import app.user.UserPreferences
import streams.RxHelper

/**
 * Collaborators are passed in and never replaced. settingsKeys provides the keys query for the
 * settings request, and coreRepository provides the temporary token for validated roaming cap
 * calls.
 */
class SettingsRepository(
    val api: SettingsApi,
    val roamingCapApi: BonusApi,
    val ecosystemApi: EcosystemSettingsApi,
    val planApi: PlanService,
    val accountService: AccountService,
    val settingsKeys: AppConfig,
    private val localPreferences: SecurityDetailsPreferences,
    private val accountStatusProvider: UserPreferences,
    val planTypeProvider: CredentialsPreferences,
    private val coreRepository: VerificationTokenRepo
) {

    /** Data-only plans are recognised by the suffix of the stored plan type. */
    val isDataOnlyPlan: Boolean
        get() = planTypeProvider.refreshToken?.endsWith("CirclesDataOnly", ignoreCase = true) == true

    /** The user's stored settings, as the response mappers read them. */
    val userPreferences: UserPreferences
        get() = accountStatusProvider

    // The three optional rows, as the response mappers merge them.
    fun securityItemObservable() = getSecurityItem()
    fun analyticsItemObservable() = getAnalyticsItem()
    fun resetItemObservable() = getResetItem()

    /**
     * The details call runs on the io scheduler and delivers on the main thread. The rows are then
     * concatenated in order and collected with toList. For example, a regular plan with security
     * on, a parental control with 2 options, the reset flag off and analytics on gives [Security,
     * Parental, Parental, Analytics].
     */
    fun getSettings(): Single<List<SettingsItem>> {
        // Data-only plans are recognised by the suffix of the stored plan type
        val isDataOnly = isDataOnlyPlan
        return if (isDataOnly) {
            RxHelper.delay(
                0L,
                api.getSettingsDetails(settingsKeys.extraUriV)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            ).flatMapObservable { _ ->
                Observable.concat(getResetItem(), getAnalyticsItem())
            }.toList()
        } else {
            RxHelper.delay(
                0L,
                api.getSettingsDetails(settingsKeys.extraUriV)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            ).flatMapObservable { settingsResponse ->
                Observable.concat(
                    getSecurityItem(),
                    getParentalControlItem(settingsResponse),
                    getResetItem(),
                    getAnalyticsItem()
                )
            }.toList()
        }
    }

    /**
     * When the validateApi flag is on, the validated endpoint is called with a token from
     * takeTempToken(). Either way, the result is the JSON body's "code" field, or -1 when that
     * field is missing. No schedulers are set here, so the subscriber's scheduler applies.
     */
    fun setRoamingCapAmount(value: Float): Single<Int> {
        return if (FeatureFlags.getInstance().validateApiEnabled()) {
            SingleMap(g_2.jsonBody(roamingCapApi.setRoamingCapValidated(value, coreRepository.takeTempToken()))) { it.optInt("code", -1) }
        } else {
            SingleMap(g_2.jsonBody(roamingCapApi.setRoamingCap(value))) { it.optInt("code", -1) }
        }
    }

    /** Turns a plan setting add-on on or off. */
    fun subscribeAddon(request: AddonUpdateRequest) = planApi.updateAddon(request)

    /**
     * The request always has the type "ecosystem". A null category is sent as an empty string, and
     * the client id is sent in its string form.
     */
    fun postEcosystemSetting(
        value: Any,
        category: String?
    ): Single<JSONObject> {
        val request = SettingsOptionsSetRequest(
            "ecosystem",
            category.orEmpty(),
            value,
            ApiConfig.getApiClientId().toString()
        )
        return g_2.jsonBody(
            RxHelper.delay(
                0L,
                ecosystemApi.setSettingsOptionJson(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
        )
    }

    /**
     * The analytics status is read when this method is called, not on subscription. In
     * getSettings, that happens only after the details response arrives.
     */
    private fun getAnalyticsItem(): Observable<SettingsItem> {
        return if (FeatureFlags.getInstance().isAnalyticsItemEnabled()) {
            Observable.just(AnalyticsItem(accountStatusProvider.analyticsStatus.get()))
        } else {
            Observable.empty()
        }
    }

    /**
     * A missing parentalControl, or null options, gives an empty stream rather than an error.
     * Otherwise, each option becomes one row, in the order the options list holds them.
     */
    fun getParentalControlItem(roamingResponse: SettingsResponse): Observable<SettingsItem> {
        return Observable.just(roamingResponse)
            .filter { it.parentalControl != null }
            .map { it.parentalControl!! }
            .flatMapIterable { it.options().orEmpty() }
            .map { ParentalControlItemMapper(it) }
    }

    /**
     * Emits at most one row, and only while the reset feature flag is on.
     */
    private fun getResetItem(): Observable<SettingsItem> {
        return if (FeatureFlags.getInstance().isResetItemSettingEnabled()) {
            Observable.just(ResetItem())
        } else {
            Observable.empty()
        }
    }

    /**
     * Only the stored local security setting decides this row, not a feature flag.
     */
    private fun getSecurityItem(): Observable<SettingsItem> {
        return if (localPreferences.isSecuritySettingEnabled()) {
            Observable.just(SecurityItem())
        } else {
            Observable.empty()
        }
    }
}
