/*
 * Holds dashboard state and drives loading through the repository. Construction starts a dashboard
 * fetch. Later calls load the promotion banner into live data and attach the dashboard data
 * stream, and both are tracked in one composite disposable that is cleared with the view model.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import io.reactivex.disposables.CompositeDisposable
import session.UserSession

class DashBoardViewModel(
    val repository: DashboardRepository,
    val eventLogger: UserSession?,
    val loginService: UserApi?,
    val loginFlags: LoginFlags?
) : ViewModel() {

    val disposables = CompositeDisposable()

    /**
     * Runs on every construction, so each new instance triggers its own fetch.
     */
    init {
        fetchDashboard()
    }

    internal fun fetchDashboard() {
        repository.fetchDashboard()
    }


    val promotionBanner = MutableLiveData<PromotionBanner>()
    val bitmap = MutableLiveData<Bitmap>()

    fun loadPromotionBanner() {
        // postValue lets success arrive on any thread. Errors are swallowed, which leaves the
        // previous banner value in place.
        disposables.add(repository.getPromotionBanner().doOnSuccess {
            promotionBanner.postValue(it)
        }.subscribe({}, {}))
    }

    fun subscribeDashboard() {
        // Passing disposables lets the helper register its subscriptions so that onCleared
        // disposes them.
        repository.graphSidekick.getDashboardData(
            repository.dashboardCallback,
            disposables
        )
    }

    override fun onCleared() {
        // After dispose, anything added to this composite is disposed at once, so later loads have
        // no effect.
        disposables.dispose()
        super.onCleared()

    }

    // Only the repository is supplied; the other dependencies are passed on as null.
    class DashBoardViewModelFactory(val repository: DashboardRepository) :
        ViewModelProvider.NewInstanceFactory() {

        val eventLogger: UserSession? = null

        val loginService: UserApi? = null

        val loginFlags: LoginFlags? = null

        /**
         * modelClass is ignored, and the result is never checked against it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            DashBoardViewModel(
                repository,
                eventLogger,
                loginService,
                loginFlags
            ) as T
    }


}
