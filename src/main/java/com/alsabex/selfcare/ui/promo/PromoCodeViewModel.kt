/*
 * Loads promo codes from PromoRepository on each refresh and publishes them as a Loaded state
 * through stateData, which getData hands to the base class. progressVisibility drives the spinner:
 * doOnSubscribe sets it to VISIBLE, and PromoCodeFinallyAction sets it back to GONE once the
 * request succeeds, fails or is disposed. Each subscription is kept in disposables.
 */
package com.alsabex.selfcare.ui.promo

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.functions.Consumer
import logging.AppLogger
import repository.PromoRepository

class PromoCodeViewModel(val repository: PromoRepository) : BaseViewModel<PromoCodeViewModel.PromoCodeState>() {
    val progressVisibility = ObservableField(View.GONE)
    val titleData: MutableLiveData<String> = MutableLiveData()

    val stateData: MutableLiveData<PromoCodeState> = MutableLiveData()


    override fun getData(): MutableLiveData<PromoCodeState> {
        return stateData
    }

    override fun onRefreshData() {
        disposables.add(repository.getPromo()
                .doFinally(PromoCodeFinallyAction(this))
                .doOnSubscribe(Consumer {
                    progressVisibility.set(View.VISIBLE)
                })
                .subscribe(Consumer {
                    stateData.value = PromoCodeState.Loaded(it)
                }, Consumer {
                    // A failure is only logged. stateData keeps its previous value, and doFinally
                    // still hides the spinner.
                    AppLogger.d(it)
                })
        )
    }

    sealed class PromoCodeState {
        class Loaded(val codes: Pair<List<Any>, List<Any>>) : PromoCodeState()
    }
}
