/*
 * Turns a full settings response into the stream of settings rows. Each roaming row comes from a
 * filter that decides from the response whether the row exists and a mapper that builds it, each
 * applied to its own Observable.just(response), so a failed filter only leaves that source empty.
 * An auto-boost row follows, then the same rows that SettingsDataOnlyPlanMapper emits, from the
 * marketing item through reset.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.settings.SettingsResponse
import settingsitems.AboutItem
import settingsitems.AutoBoostItem
import settingsitems.MarketingItem
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import io.reactivex.Observable

class SettingsResponseMapper(private val settingsRepository: SettingsRepository) :
    (SettingsResponse) -> Observable<Any> {
    override fun invoke(response: SettingsResponse): Observable<Any> {
        // map<Any> widens the first source to Any, so later mergeWith calls can add unrelated
        // types such as RoamingInfoItem.
        return Observable.just(response)
            .filter(RoamingHeaderFilter)
            .map<Any>(RoamingHeaderItemMapper(settingsRepository))
            .mergeWith(Observable.just(response)
                .filter(RoamingStatusInfoFilter)
                .map(RoamingStatusInfoItemMapper)
            ).mergeWith(Observable.just(response)
                .filter(RoamingSpendingAlertFilter)
                .map(RoamingSpendingAlertItemMapper)
            ).mergeWith(Observable.just(response)
                .filter(RoamingCapFilter)
                .map(RoamingCapItemMapper)
            ).mergeWith(Observable.just(response)
                .filter(RoamingRatesFilter)
                .map(RoamingRatesItemMapper)
            ).mergeWith(Observable.just(response)
                .filter(RoamingDashboardFilter)
                .map(RoamingDashboardItemMapper(settingsRepository))
            ).mergeWith(if (FeatureFlags.getInstance().isAutoBoostItemSettingsEnabled() && !settingsRepository.isDataOnlyPlan) {
                // The toggle is read when invoke runs, not at subscription. For example, with the
                // flag on, a plan that is not data-only and the toggle checked, the stream gets
                // AutoBoostItem(true).
                Observable.just(
                    AutoBoostItem(settingsRepository.userPreferences.autoboostToggle.isChecked)
                )
            } else {
                Observable.empty<Any>()
            }).mergeWith(
                Observable.just(MarketingItem())
            ).mergeWith(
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
