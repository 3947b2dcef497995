/*
 * Loads the signed-in user's latest passport and publishes it as PassportState in the LiveData
 * returned by getData. onRefreshData asks the repository's api for that passport, runs the call
 * through the IO/main transformer and keeps the subscription in disposables. Errors go to onError.
 * The dashboard fragment observes state directly.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import androidx.lifecycle.MutableLiveData
import app.sphere.paging.SphereDetailViewModel
import app.util.AppUtils
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import io.reactivex.Observable

class SpherePassportViewModel(
    private val repository: SphereDetailViewModel
) : BaseViewModel<SpherePassportViewModel.PassportViewState>() {

    sealed class PassportViewState {
        class PassportState(val passport: Passport) : PassportViewState()
    }

    /**
     * The same object getData returns, so observers of either see every PassportState.
     */
    val state: MutableLiveData<PassportViewState> = MutableLiveData()

    override fun getData(): MutableLiveData<PassportViewState> {
        return state
    }

    override fun onRefreshData() {

        // Sample passports for each status; the list is not used
        listOf(
            Passport.create(Passport.Status.INACTIVE),
            Passport.create(Passport.Status.ACTIVATING),
            Passport.create(Passport.Status.ACTIVE),
            Passport.create(Passport.Status.EXPIRED)
        )
        // amb over a one-element list simply mirrors that single source, so the first emitted
        // passport is what reaches setData.
        AppUtils.addIfNotNull(
            disposables,
            Observable.amb(listOf(repository.api.getLatestPassport(repository.session.userId)))
                .compose(IoMainObservableTransformer(0L))
                .subscribe(
                    { passports ->
                        setData(PassportViewState.PassportState(passports))
                    }
                ) { throwable -> onError(throwable) }
        )
    }
}
