/*
 * Drives the settings screen: screen start and user actions run repository or quilt requests
 * through RxJava, and each outcome goes out as a SettingsEvent on one PublishSubject, which
 * eventStream and settingsEvents also expose. Each subscription that onRefreshData, the update
 * methods and getRoamingInfo create is added to disposables, and onCleared clears them before
 * clearing apiRequester. On start, onRefreshData emits Loading, then either a quilt response or a
 * settings list, with a list holding only an AboutItem when loading fails. Auto-boost sends its
 * request only when the Runnable in its AutoBoostConfirm event is run, and two LiveData fields
 * hold the auto-boost and unlimited-data switch states.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.config.AppConfig
import app.quilt.QuiltRepository
import app.quilt2.SanitizedQuiltResponse
import app.settings.RoamingUpdateRequest
import app.settings.RoamingUpdateResponse
import app.user.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.kddi.kdla.jp.R
import util.MessageFormat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import rxutil.add
import session.UserSession
import settingsitems.AboutItem
import settingsitems.ParentalControlItem
import settingsitems.SettingsItem
import settings.request.SettingsUpdateRequest
import timber.log.Timber

/**
 * Implements QuiltRepository by delegating every member to apiRequester, and LifecycleObserver so
 * that onRefreshData runs on ON_START once this object is added to a lifecycle.
 */
class SettingsViewModel(
    private val account: UserSession,
    val settingsRepo: SettingsRepository,
    private val apiRequester: QuiltRepository,
    private val preferences: UserPreferences,
    private val appPreferences: UserGuidePreferences,
    val preferenceStore: NotificationPreferences,
    val cacheStore: SecurityDetailsPreferences,
    private val quiltFlags: QuiltUseFlags,
    private val versionProvider: AppConfig
) : BaseViewModel<SettingsViewModel.SettingsEvent>(), LifecycleObserver,
    QuiltRepository by apiRequester {
    /**
     * Single outlet for results: every handler in this class reports through onNext here. A
     * PublishSubject replays nothing, so an observer that subscribes after an emission, such as a
     * Loading sent before the view subscribes, misses it.
     */
    val events: PublishSubject<SettingsEvent> = PublishSubject.create()
    /**
     * Same subject instance as events, so subscribing to either gives the same stream.
     */
    val eventStream: PublishSubject<SettingsEvent> = events
    /**
     * Null until first posted; doAutoBoostApiAndSave treats null as unknown and derives the state
     * from the limit it sent.
     */
    val autoBoostState: MutableLiveData<Boolean?> = MutableLiveData()
    val unlimitedState: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * postValue lets this run off the main thread, while the stored roamingInfoStatus gets the
     * same flag directly.
     */
    fun setUnlimitedData(unlimitedDataEnabled: Boolean) {
        unlimitedState.postValue(unlimitedDataEnabled)
        preferences.roamingInfoStatus.value = unlimitedDataEnabled
    }

    /** The settings rows' events, under the name the row listeners use. */
    val settingsEvents: PublishSubject<SettingsEvent>
        get() = events

    /** A roaming row with a switch: the roaming status. */
    fun isToggleType(type: String): Boolean = type == "roaming_status"

    /** A roaming row with amounts to choose from: the spending alert and the cap. */
    fun isListType(type: String): Boolean = !isToggleType(type)

    /** The security row opens the security options (3010). */
    fun openSecuritySetting(type: String) = openFromSettings(3010)

    /** The about row opens the about screen (3002). */
    fun navigateToAbout(key: String) = openFromSettings(3002)

    /** The analytics switch: stores whether usage analytics may be sent, and reports the change. */
    fun changeSpamSmsFlag(enabled: Boolean) {
        preferences.analyticsStatus.set(enabled)
        events.onNext(SettingsEvent.ProgressChanged(enabled))
    }

    /** The debug row's chosen option: null until debug options are on (cadapters.ClickActionListener4 7). */
    val debugMode = MutableLiveData<Int?>()

    /**
     * Uses setValue, which LiveData allows only on the main thread.
     */
    fun onDebugSettingSelected(option: Int) {
        debugMode.value = option
    }

    /**
     * The bundle always holds IS_FROM_SETTINGS set to true and nothing else; the request code is
     * passed through unchanged.
     */
    fun openFromSettings(requestCode: Int) {
        Bundle().apply {
            putBoolean("IS_FROM_SETTINGS", true)
        }.let {
            events.onNext(SettingsEvent.NavigateTo(requestCode, it))
        }
    }

    /**
     * Disposing all subscriptions first stops pending requests from emitting further events; then
     * apiRequester's own onCleared runs.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.clear()
        apiRequester.onCleared()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onRefreshData() {
        // The quilt flag picks the source on each start: server-driven widgets when on, the
        // repository's settings list when off.
        if (quiltFlags.quiltSettingsEnabled()) {
            // Sends the first segment of the app version as the X-App-Version header of the
            // request.
            val headerToAdd = mapOf("X-App-Version" to AppConfig.firstSegment())
            postQuiltRequest("settings", headerToAdd, true)
                .flatMap<SettingsEvent> {
                    // An empty or failed quilt response falls back to the local settings list
                    if (it is QuiltRepository.QuiltResult.Ok && it.response.widgets.isNotEmpty()) {
                        Observable.just(SettingsEvent.QuiltResponseLoaded(it.response))
                    } else {
                        // An Ok result with no widgets and any non-Ok result both become an error,
                        // so onErrorReturn below handles them the same way as a failed request.
                        Observable.error(Throwable())
                    }
                }.startWith(SettingsEvent.Loading).onErrorReturn {
                    Timber.e(it)
                    // The fallback list has one AboutItem, so the screen still shows the about row
                    // when the quilt path fails.
                    SettingsEvent.SettingsListLoaded(listOf(AboutItem()))
                }
                .let {
                    // No error handler is given; onErrorReturn above has already turned any error
                    // into an item.
                    it.subscribe { settingsEvent ->
                        events.onNext(settingsEvent)
                    }
                }.let {
                    disposables add it
                }
        } else {
            // getSettings is a Single; flatMapObservable turns its list into one event so
            // startWith can put Loading before it.
            settingsRepo.getSettings()
                .flatMapObservable<SettingsEvent> {
                    Observable.just(SettingsEvent.SettingsListLoaded(it))
                }.startWith(SettingsEvent.Loading)
                .onErrorReturnItem(SettingsEvent.SettingsListLoaded(listOf(AboutItem())))
                .let {
                    it.subscribe { settingsEvent ->
                        events.onNext(settingsEvent)
                    }
                }.let {
                    disposables add it
                }
        }

    }


    /**
     * Sends i under autoboost_limit; only a JSON reply whose code is zero or more stores i and
     * changes autoBoostState. Example: i = -1 with the state null gives true, as -1 is non-zero; a
     * later success with i = 0 then flips true to false. A reply with a negative or missing code
     * changes nothing and emits nothing, while a request error emits AutoBoostFailed.
     */
    internal fun doAutoBoostApiAndSave(i: Int) =
        settingsRepo.postEcosystemSetting(i, "autoboost_limit").subscribeWith(
            ConsumerSingleObserver<Any>({ o ->
                o as JSONObject
                if (o.optInt("code", -1) > -1) {
                    preferences.autoboostToggle.storeValue(i)
                    val currentValue = autoBoostState.value
                    // The state flips from its current value: true gives false, false gives true,
                    // and null (never set) follows the stored limit, where any non-zero limit gives true.
                    autoBoostState.postValue(if (currentValue == null) i != 0 else !currentValue)
                    if (quiltFlags.quiltSettingsEnabled()) {
                        events.onNext(SettingsEvent.Refreshing)
                    }
                }
            }, {
                events.onNext(SettingsEvent.AutoBoostFailed())
            })
        )


    /** The stored settings of the user, whose flags the reset raises. */
    val settingsPreferences: UserPreferences
        get() = preferences

    /** Sends the notification setting of the line to the server (-1: notifications off). */
    fun syncNotificationSetting(value: Int): Disposable =
        settingsRepo.postEcosystemSetting(value, "notification").subscribe({}, { Timber.e(it) })

    /** The auto-boost switch: confirmed first, then its limit is sent (-1 on, 0 off). */
    fun onBoostToggle(turningOn: Boolean) {
        // Nothing is sent until the receiver runs the Runnable; its subscription is added to
        // disposables only then, and each run sends another request.
        events.onNext(SettingsEvent.AutoBoostConfirm(turningOn, Runnable {
            disposables add doAutoBoostApiAndSave(if (turningOn) -1 else 0)
        }))
    }

    /**
     * The repository gives an Int code. Zero or more reports the requested cap, while a negative
     * code or an error reports -1f with enabled false. Example: f = 50f with code 0 gives
     * CapUpdated(50f, true).
     */
    internal fun doCapUpdate(f: Float) {
        settingsRepo.setRoamingCapAmount(f).subscribeWith(
            ConsumerSingleObserver<Int>({
                if (it > -1) {
                    events.onNext(SettingsEvent.CapUpdated(f, true))
                } else {
                    events.onNext(SettingsEvent.CapUpdated(-1f, false))
                }
            }, {
                events.onNext(SettingsEvent.CapUpdated(-1f, false))
            })
        ).let {
            disposables add it
        }
    }

    internal fun doRoamingUpdate(roamingUpdateRequest: RoamingUpdateRequest) {
        // The request is scheduled on the io scheduler with results observed on the main thread
        // before it is passed to MessageFormat.retry with 2L.
        MessageFormat.retry(
            2L,
            settingsRepo.api.updateSettings(roamingUpdateRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        )
            .subscribeWith(
                ConsumerSingleObserver<RoamingUpdateResponse>({
                    // Example: amount 30 with code 0 emits RoamingUpdated(true, "30");
                    // isValueAvailable tells this apart from the null amount of a failure.
                    if (it.code > -1) {
                        events.onNext(
                            SettingsEvent.RoamingUpdated(
                                true,
                                roamingUpdateRequest.amount.toString()
                            )
                        )
                    } else {
                        events.onNext(SettingsEvent.RoamingUpdated(false, null))
                    }
                }, {
                    // Any error of the request, once its retries are spent, is reported the same way as a
                    // negative code.
                    events.onNext(SettingsEvent.RoamingUpdated(false, null))
                })
            ).let {
                disposables add it
            }
    }

    /** Whether a roaming update came back with the value it set. */
    fun isValueAvailable(value: String?) = !value.isNullOrEmpty()

    /**
     * Sends lastValue as given and echoes it in every outcome, including negative codes and
     * errors; success needs a JSON code of zero or more, with a missing code read as -1.
     */
    fun doSpendingUpdate(lastValue: Any) {
        settingsRepo.postEcosystemSetting(lastValue, "roaming_cap_notification_amount")
            .subscribeWith(
                ConsumerSingleObserver<Any>({
                    if ((it as JSONObject).optInt("code", -1) > -1) {
                        events.onNext(SettingsEvent.SpendingUpdated(lastValue, true))
                    } else {
                        events.onNext(SettingsEvent.SpendingUpdated(lastValue, false))
                    }
                }, {
                    events.onNext(SettingsEvent.SpendingUpdated(lastValue, false))
                })
            ).let {
                disposables add it
            }

    }

    /**
     * Two paths. Given info, no request is made and info is wrapped straight into a bundle.
     * Otherwise key is mapped to an API key and fetched. Example: settings-roaming-cap requests
     * roaming_cap, and any unlisted key, null included, requests no_key.
     */
    fun getRoamingInfo(key: String?, info: RoamingInfo?) {
        info?.let {
            Bundle().apply {
                putParcelable("roaming_data", it)
            }.let {
                events.onNext(SettingsEvent.RoamingInfoLoaded(it))
            }
            return@getRoamingInfo
        }


        val requestKey = when (key) {
            "settings-roaming-spending-alert" -> "roaming_spending_alert"
            "settings-roaming-status" -> "roaming_status"
            "settings-roaming-cap" -> "roaming_cap"
            else -> "no_key"
        }

        // A response map without the requested key fails with IllegalStateException naming both
        // keys; that error, like any other here, is only logged and no event is emitted.
        settingsRepo.api.getRoamingSettings(requestKey).map {
            it[requestKey] ?: throw IllegalStateException("No response for $requestKey, original arg: $key")
        }.map {
            // Missing popup items become an empty list and a non-String value becomes an empty
            // selection, so neither field gets null here; title is passed as given.
            RoamingInfo(
                list = it.popupItems?.toMutableList() ?: mutableListOf(),
                apiKey = requestKey,
                title = it.title,
                selectedItem = (it.value as? String) ?: ""
            )
        }.map {
            Bundle().apply {
                putParcelable("roaming_data", it)
            }
        }.map {
            SettingsEvent.RoamingInfoLoaded(it)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            events.onNext(it)
        }, { Timber.e(it) }).let {
            disposables add it
        }
    }

    /**
     * Builds one SettingsRunnable, with -1 when turning off and 0 otherwise, then decides by the
     * stored is_unlimited_data flag. Turning off while the flag is true emits ConfirmAction(true);
     * turning on while it is false emits ConfirmAction(false); both carry the runnable. The other
     * two cases run it at once without asking.
     */
    internal fun confirmUnlimitedToggle(isTurningOffUnlimited: Boolean) {

        SettingsRunnable(this, if (isTurningOffUnlimited) -1 else 0)
            .apply {
                val unlimitedEnabledBefore = appPreferences
                    .sharedPrefs.getBoolean("is_unlimited_data", false)
                // Confirmation is only asked when the switch conflicts with the stored unlimited state
                when {
                    isTurningOffUnlimited && unlimitedEnabledBefore
                    -> {
                        events.onNext(SettingsEvent.ConfirmAction(true, this))
                    }
                    isTurningOffUnlimited -> {
                        run()
                    }
                    unlimitedEnabledBefore -> {
                        run()
                    }
                    else -> {
                        events.onNext(SettingsEvent.ConfirmAction(false, this))
                    }
                }
            }
    }

    /**
     * Copies the request body into a new map, so settingsUpdate is left as it was, and adds prefix
     * and msisdn from the account, each empty when absent. Success emits ActionEvent with the
     * result if it is an Action, otherwise with null; failure emits UpdateFailed with the error
     * and the exact fields sent.
     */
    internal fun onSettingsUpdate(settingsUpdate: SettingsUpdateRequest) {
        val fields = settingsUpdate.body.toMutableMap()
        fields["prefix"] = account.phoneNumber.orEmpty()
        fields["msisdn"] = account.accessToken.orEmpty()

        var res = settingsRepo.ecosystemApi.setTelcoSettings(fields)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                events.onNext(SettingsEvent.ActionEvent(it as? Action))
            }, {
                events.onNext(SettingsEvent.UpdateFailed(it, fields))
            })
        disposables add res
    }

    /**
     * Same request as onSettingsUpdate, except that startWith puts Loading into the stream, so
     * Loading is passed through the same success handler before the result.
     */
    internal fun onSpamSmsSettingsUpdate(settingsUpdate: SettingsUpdateRequest) {
        val fields = settingsUpdate.body.toMutableMap()
        fields["prefix"] = account.phoneNumber.orEmpty()
        fields["msisdn"] = account.accessToken.orEmpty()

        val res =
            settingsRepo.ecosystemApi.setTelcoSettings(fields)
                .startWith(SettingsEvent.Loading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    events.onNext(SettingsEvent.ActionEvent(it as? Action))
                }, {
                    events.onNext(SettingsEvent.UpdateFailed(it, fields))
                })

        disposables add res
    }

    /**
     * Every outcome the view model reports: objects carry no data, while classes carry the values
     * of one result.
     */
    sealed class SettingsEvent {
        class SettingsItemEvent(val item: ParentalControlItem) : SettingsEvent()

        class ActionEvent(val action: Action?) : SettingsEvent()

        object Cleared : SettingsEvent()

        class CapUpdated(
            val cap: Float,
            val enabled: Boolean
        ) : SettingsEvent()

        /**
         * confirmed follows the case chosen in confirmUnlimitedToggle: true when turning off while
         * the stored flag is on, false when turning on while it is off.
         */
        class ConfirmAction(val confirmed: Boolean, val onConfirm: Runnable?) : SettingsEvent()


        object Dismissed : SettingsEvent()

        object Done : SettingsEvent()

        class RoamingInfoLoaded(val bundle: Bundle) : SettingsEvent() {
            /**
             * Fixed for every instance, whatever the bundle holds.
             */
            val requestCode = 3017
        }

        object Refreshing : SettingsEvent()

        class RoamingPopupEvent(val popupItem: RoamingPopupItem) : SettingsEvent()

        class AutoBoostState(val enabled: Boolean) : SettingsEvent()

        class RoamingUpdated(val enabled: Boolean, val amount: String?) :
            SettingsEvent()

        class SpendingUpdated(val amount: Any, val enabled: Boolean) : SettingsEvent()

        class SettingsListLoaded(val settings: List<SettingsItem>) : SettingsEvent()

        class NavigateTo(val requestCode: Int, val bundle: Bundle) : SettingsEvent()

        class UpdateFailed(
            val throwable: Throwable,
            val requestParams: Map<String, Any?>
        ) : SettingsEvent()

        object Loading : SettingsEvent()

        object Busy : SettingsEvent()

        class AutoBoostFailed : SettingsEvent() {
            /**
             * Fixed for every instance, so each auto-boost failure gives the same message.
             */
            val messageRes = R.string.setting_auto_boost_update_failed_message
        }

        class ProgressChanged(val enabled: Boolean) : SettingsEvent()

        class QuiltResponseLoaded(val quiltResponse: SanitizedQuiltResponse) : SettingsEvent()

        object ResetRequested : SettingsEvent()

        object RequestLocationPermission : SettingsEvent()

        class RoamingToggleResult(val success: Boolean, val message: String?) : SettingsEvent()

        object RoamingTurnedOff : SettingsEvent()

        object RoamingProcessing : SettingsEvent()

        class AutoBoostConfirm(val turningOn: Boolean, val confirmAction: Runnable) : SettingsEvent()

        class RoamingToggleSuccess(val isOn: Boolean) : SettingsEvent()
    }

    /**
     * Every call throws; results reach observers through the events subject, not through this
     * LiveData.
     */
    override fun getData(): MutableLiveData<SettingsEvent> {
        throw RuntimeException("Observe from uiState")
    }
}
