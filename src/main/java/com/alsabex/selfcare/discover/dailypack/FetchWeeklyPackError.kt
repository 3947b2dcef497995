/*
 * Error callback that stores the throwable in the view model's errorData.
 */
package com.alsabex.selfcare.discover.dailypack

internal class FetchWeeklyPackError(private val viewModel: DailyPackViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        viewModel.errorData.value = throwable
    }
}
