package com.alsabex.selfcare.v2.shop.view

import app.quilt.QuiltRepository
import app.quilt2.SanitizedQuiltResponse
import app.viewmodel.BaseActionViewModel
import com.alsabex.api.model.common.Action
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The subscriptions tab: loads the "my-subscriptions" quilt page and posts it as a LoadState; a
 * page without widgets, or a failed load, posts the error and then Failure.
 */
class ManageSubscriptionsViewModel(private val repository: QuiltRepository) :
    BaseActionViewModel<ManageSubscriptionsViewModel.ViewEvent, ManageSubscriptionsViewModel.LoadState>(),
    QuiltRepository by repository {

    private val loads = CompositeDisposable()

    sealed class ViewEvent {
        object Refresh : ViewEvent()
    }

    sealed class LoadState {
        object Loading : LoadState()
        object Failure : LoadState()
        class Success(val response: SanitizedQuiltResponse) : LoadState()
    }

    fun onViewEvent(event: ViewEvent, showLoading: Boolean) = dispatch(event, showLoading)

    /** The actions that the page's components raise, for the host to carry out. */
    fun actions(): Observable<Action> = observeActions()

    override fun execute(action: ViewEvent) {
        when (action) {
            ViewEvent.Refresh -> loads.add(
                fetchQuiltStatus("my-subscriptions", true)
                    .flatMap(MySubscriptionsMapper)
                    .onErrorReturn(MySubscriptionsErrorHandler(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MySubscriptionsStateHandler(this))
            )
        }
    }

    public override fun onCleared() {
        loads.dispose()
        super.onCleared()
        // Clearing this view model also clears the wrapped repository.
        repository.onCleared()
    }
}
