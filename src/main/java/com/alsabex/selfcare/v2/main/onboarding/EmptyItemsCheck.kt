/*
 * Turns onboarding data that has no main slides into an error, and passes anything else through
 * unchanged.
 */
package com.alsabex.selfcare.v2.main.onboarding

import io.reactivex.Observable

internal object EmptyItemsCheck {
  operator fun invoke(data: OnboardingViewModel.OnboardingData): Observable<OnboardingViewModel.OnboardingData> =
    if (data.items.isEmpty()) Observable.error(Throwable()) else Observable.just(data)
}
