/*
 * Loads the leaderboard ranking page from ReferralApi on a background scheduler and delivers it on
 * the main thread into leaderboardData. getData returns that LiveData to BaseViewModel. Errors are
 * handed to onError. Each subscription is added to disposables.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.alsabex.quilt.repo.RetryingSubscriber
import com.alsabex.selfcare.discover.movies.ActionCallbackAdapter
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import ranking.LeaderboardPage
import referral.api.ReferralApi
import workers.WorkerSchedulers

class LeaderboardViewModel(private val repository: ReferralApi) : BaseViewModel<LeaderboardPage>() {

    val leaderboardData: MutableLiveData<LeaderboardPage> = MutableLiveData()

    override fun getData(): MutableLiveData<LeaderboardPage> {
        return leaderboardData
    }

    override fun onRefreshData() {
        // Every call makes a new subscription, so repeated refreshes each add their own
        // disposable.
        val disposable = repository.getLeaderboardRankingPage()
            .subscribeOn(WorkerSchedulers.BACKGROUND)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RetryingSubscriber(14, {setData(it)}), ActionCallbackAdapter(15) {
                // The error is cast to Throwable before going to the base class's onError.
                onError(it as Throwable)
            })
        AppUtils.addIfNotNull(disposables, disposable)
    }

}
