/*
 * A ViewModel loads the weekly pack dashboard and sends view and redeem actions for daily pack
 * items through DiscoverRepository. The dashboard result and any error reach the UI through two
 * LiveData fields, while the two action calls keep no result. Every subscription goes into one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.alsabex.selfcare.discover.dailypack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DailyPackViewModel(
    val repository: DiscoverRepository
) : ViewModel() {
    val disposables = CompositeDisposable()

    val weeklyPackData = MutableLiveData<WeeklyPackDashboardResponse>()
    val errorData = MutableLiveData<Throwable>()

    fun fetchWeeklyPackData() {
        // The work runs on the IO scheduler and results arrive on the main thread, where the
        // success and error handlers each receive this view model.
        disposables.add(repository.getWeeklyPackDashboard()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FetchWeeklyPackSuccess(this)::invoke, FetchWeeklyPackError(this)::invoke))
    }

    fun viewDailyPackActiveItem(itemId: String) {
        // There is no observeOn, so both callbacks run off the main thread. Success does nothing,
        // and a failure goes to its own error handler.
        disposables.add(repository.sendArticleActionByKey(itemId, ArticleActionType.view)
            .subscribeOn(Schedulers.io())
            .subscribe({}, ViewDailyPackActiveItemError::invoke))
    }

    fun redeemDailyPackReward(itemId: String) {
        // This works the same way as the view action, but with the redeem action type and a
        // separate error handler.
        disposables.add(repository.sendArticleActionByKey(itemId, ArticleActionType.redeem)
            .subscribeOn(Schedulers.io())
            .subscribe({}, RedeemDailyPackRewardError::invoke))
    }

    override fun onCleared() {
        // Once the container is disposed, anything added to it later is disposed at once, so no
        // new request keeps running after clearing.
        disposables.dispose()
    }
}
