package com.alsabex.selfcare.discover.dailypack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import io.reactivex.disposables.CompositeDisposable

class DailyPackViewModel(
    val repository: DiscoverRepository
) : ViewModel() {
    val disposables = CompositeDisposable()

    val weeklyPackData = MutableLiveData<WeeklyPackDashboardResponse>()
    val errorData = MutableLiveData<Throwable>()

    /**
     * Disposing here stops every subscription added to `disposables` when the ViewModel is
     * destroyed. Anything added later is disposed at once.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
