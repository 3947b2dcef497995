/*
 * Loads the user's marketing-consent preferences, keeps a working copy for the settings screen to
 * edit, and saves that copy back. onRefreshData fetches settings through the repository on a
 * background worker, publishes them as the view data and copies their preferences into
 * preferenceValues. setPreference edits that map and recomputes hasChanges against the loaded
 * settings. saveMarketingSettings writes the "pop_ups" choice to local preferences and sends the
 * whole map to the repository. After each successful load or save, the current values are pushed
 * to the CleverTap profile when CleverTap is enabled.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.core.repository.MarketingSettingsRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import configuration.AppConfiguration
import io.reactivex.subjects.PublishSubject
import locator.AddonTileHandler
import marketing.MarketingSettings
import scheduling.BackgroundSchedulers
import uischeduling.UiSchedulers
import userprefs.PreferenceComponent

class MarketingSettingsViewModel(
    val settingsRepository: MarketingSettingsRepository,
    appConfiguration: AppConfiguration
) : BaseViewModel<MarketingSettings>() {

    val settingsLiveData = MutableLiveData<MarketingSettings>()
    val hasChanges = MutableLiveData<Boolean>()
    val clearSignal = PublishSubject.create<Boolean>()
    val saveSucceeded = MutableLiveData<Boolean>()
    /**
     * Working copy of preference flags by id. onRefreshData seeds it, setPreference changes it,
     * and saveMarketingSettings sends it.
     */
    val preferenceValues = HashMap<String, Boolean>()

    override fun getData() = settingsLiveData

    override fun onCleared() {
        super.onCleared()
        clearSignal.onComplete()
    }

    override fun onRefreshData() {
        disposables.add(
            settingsRepository.getMarketingSettings(AddonTileHandler.getInstance().get(PreferenceComponent::class.java).preferences.isEnabled())
                .subscribeOn(BackgroundSchedulers.worker)
                .observeOn(UiSchedulers.main())
                .doOnSubscribe { setRefreshing(false) }
                .subscribe(
                    {
                        setData(it)
                        isFirstVisit.value = false
                        preferenceValues.putAll(it.preferences)
                        syncToClevertap()
                    },
                    { onError(it) }
                )
        )
    }

    fun setPreference(id:String, enabled:Boolean) {
        preferenceValues[id] = enabled
        // Map equality against the loaded settings: with {pop_ups=true} loaded, toggling pop_ups
        // off and back on returns false. Before any load the right side is null, so any edit
        // reports true.
        hasChanges.value = preferenceValues != settingsLiveData.value?.preferences

    }

    fun saveMarketingSettings(){
        val k = AddonTileHandler.getInstance().get(PreferenceComponent::class.java)
        // A missing "pop_ups" entry counts as true. The "auto_init" flag is written before the
        // update request runs, so it is stored even if the request fails.
        val autoInitPref = preferenceValues["pop_ups"] ?: true
        k.preferences.store.putBoolean("auto_init",autoInitPref)

        disposables.add(
            settingsRepository.updateMarketingSettings(preferenceValues)
            .subscribeOn(BackgroundSchedulers.worker)
            .observeOn(UiSchedulers.main())
            .doOnSubscribe { setRefreshing(false) }
            .subscribe(
                {
                    isLoading.value = false
                    saveSucceeded.value = true
                    isFirstVisit.value = false
                    syncToClevertap()

                },
                { onError(it) }
            )
        )
    }

    private fun syncToClevertap(){
        // In-app blocking is the inverse of "pop_ups", so an absent entry means not blocked.
        // Absent push or email entries are sent as false.
        val inAppBlocked     = !(preferenceValues["pop_ups"] ?: true)
        val msgPushAll       = preferenceValues["push_telco"] ?: false
        val msgEmail         = preferenceValues["email_telco"] ?: false
        if (ClevertapUtils.isEnabled.invoke()) {
            ClevertapUtils.pushProfile(
                mapOf(
                    "inapp_blocked" to inAppBlocked,
                    "MSG-push-all"  to msgPushAll,
                    "MSG-email"     to msgEmail,
                )
            )
        }
    }
}
