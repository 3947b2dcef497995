/*
 * Assembles the settings rows for a data-only plan as one merged Observable and leaves out every
 * roaming and auto-boost row. It emits a marketing item, then the parental control, security,
 * analytics, about and reset sources taken from the repository. mergeWith subscribes to all
 * sources at once, so rows keep the written order only where the sources emit synchronously.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.AboutItem
import settingsitems.MarketingItem
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import io.reactivex.Observable

class SettingsDataOnlyPlanMapper(private val settingsRepository: SettingsRepository) :
    (SettingsResponse) -> Observable<Any> {
    override fun invoke(response: SettingsResponse): Observable<Any> {
        // Observable.just<Any> fixes the element type to Any, so rows of different classes can be
        // merged into one stream.
        return Observable.just<Any>(MarketingItem())
            .mergeWith(
                settingsRepository.getParentalControlItem(response)
            ).mergeWith(
                settingsRepository.securityItemObservable()
            ).mergeWith(
                settingsRepository.analyticsItemObservable()
            ).mergeWith(
                Observable.just(AboutItem())
            ).mergeWith(
                settingsRepository.resetItemObservable()
            ).mergeWith(if (FeatureFlags.getInstance().isResetItemSettingEnabled()) {
                // Nothing is emitted here whichever way the flag is set
                Observable.empty<Any>()
            } else {
                Observable.empty<Any>()
            })
    }
}
