/*
 * Loads the quilt for the secondary SIM home screen from the repository and publishes it as Empty
 * or Loaded on state, which getData hands to BaseViewModel. The fetch runs on the IO scheduler,
 * its result arrives on the main thread, and errors go to onError.
 */
package com.alsabex.selfcare.v2.secondarysim.view

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import repository.SecondarySimRepository
import rxutil.addIfNotNull
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SecondarySimHomeViewModel(val repository: SecondarySimRepository) :
        BaseViewModel<SecondarySimHomeViewModel.SecondarySimHomeState>() {

    /**
     * Shared with the fragment, which observes it, and with BaseViewModel through getData.
     */
    val state: MutableLiveData<SecondarySimHomeState> = MutableLiveData()

    /** Set once the dashboard has shown its popup over this screen. */
    private var popupShown = false

    fun setPopupShown(shown: Boolean) {
        popupShown = shown
    }

    override fun getData(): MutableLiveData<SecondarySimHomeState> {
        return state
    }

    sealed class SecondarySimHomeState {
        object Empty : SecondarySimHomeState()
        class Loaded(val quiltResponse: QuiltResponse) : SecondarySimHomeState()
    }

    override fun onRefreshData() {
        // The subscription goes into disposables so that it can be disposed with the view model.
        disposables.addIfNotNull(
                repository.fetchQuilt()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Empty when there are no widgets or the first widget has no components
                            when (it.widgets.isEmpty()
                                    || (it.widgets[0] as AbsWidget).components?.isEmpty() == true) {
                                // For example, no widgets gives Empty, and a first widget with an
                                // empty components list gives Empty, while null components make
                                // the `== true` test false and give Loaded.
                                true -> {
                                    setData(SecondarySimHomeState.Empty)
                                }
                                else -> {
                                    setData(SecondarySimHomeState.Loaded(it))
                                }
                            }

                        }, {
                            onError(it)
                        })
        )
    }
}
