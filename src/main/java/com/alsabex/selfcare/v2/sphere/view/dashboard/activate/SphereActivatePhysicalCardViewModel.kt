/*
 * Holds the activation code from the fragment and, on refresh, sends it to
 * ActivatePhysicalCardDataSource as an Activate action. The work runs on the io scheduler and its
 * result arrives on the main thread. An Activated reply is published through state as Loaded with
 * its card, and errors go to onError. The state starts as Empty.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import androidx.lifecycle.MutableLiveData
import app.paging.SphereApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.data.ActivatePhysicalCardDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.UserSession
import app.util.AppUtils

class SphereActivatePhysicalCardViewModel(sphereApi: SphereApi,
                                          private val localStore: UserSession
) : BaseViewModel<SphereActivatePhysicalCardViewModel.UiState>() {

    sealed class UiState {
        object Empty : UiState()
        class Loaded(val card: Card) : UiState()
    }

    internal val state = MutableLiveData<UiState>()
    private val repository = ActivatePhysicalCardDataSource(sphereApi, localStore)

    var cardCode: String? = null

    init {
        state.apply {
            value = UiState.Empty
        }
    }
    override fun getData() = state

    override fun onRefreshData() {
        // If no text was ever typed, cardCode is null and nothing is sent. Spaces are stripped
        // first, so "1234 5678 9012" is sent as "123456789012".
        cardCode?.let {
            val activatePhysicalCardModel = Card.ActivationRequest(
                    it.replace(" ", ""))

            repository.save(ActivatePhysicalCardDataSource.Action2.Activate(activatePhysicalCardModel)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Any other reply type is ignored and leaves the state unchanged.
                        if (it is ActivatePhysicalCardDataSource.Action2.Activated) {
                            setData(UiState.Loaded(it.card))
                        }
                    }, {
                        it.printStackTrace()
                        onError(it)
                    }).also {
                        // The subscription joins disposables, the collection shared with
                        // BaseViewModel.
                        AppUtils.addIfNotNull(disposables, it)
                    }
        }
    }
}
