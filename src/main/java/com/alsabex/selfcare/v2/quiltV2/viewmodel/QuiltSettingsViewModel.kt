/*
 * Loads one quilt page on request and publishes its progress as a State in LiveData. dispatch with
 * Event.Load sets Loading, fetches the page through the wrapped repository and turns the outcome
 * into Loaded or Error. Because the class delegates QuiltRepository to that repository, widget
 * calls such as observeActions or getPreferences reach it directly. onCleared stops pending
 * fetches, then clears the repository too.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.quilt.QuiltRepository
import app.quilt.QuiltRepository.QuiltResult
import app.quilt2.SanitizedQuiltResponse
import com.alsabex.api.model.common.Action
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * A quilt page opened by its id (BaseQuiltFragment.QuiltPageFragment): Event.Load fetches the page
 * with its params, and result gives Loading, then Loaded or Error. The view model is itself the
 * repository its widgets use.
 */
class QuiltSettingsViewModel(private val quiltRepository: QuiltRepository) :
    ViewModel(), QuiltRepository by quiltRepository {

    sealed class Event {
        data class Load(val pageId: String, val params: Map<String, String>?) : Event()
    }

    sealed class State {
        object Loading : State()
        data class Loaded(val response: SanitizedQuiltResponse) : State()
        data class Error(val error: Throwable) : State()
    }

    val result = MutableLiveData<State>()
    private val scrollChanges = PublishSubject.create<Int>()
    private val disposables = CompositeDisposable()

    fun actions(): Observable<Action> = observeActions()

    fun scrollYChanges(): Observable<Int> = scrollChanges

    fun dispatch(event: Event) {
        when (event) {
            is Event.Load -> {
                // Loading is set before the fetch starts, so observers see it even when the result
                // comes at once.
                result.value = State.Loading
                // Passing true for isPrimary fetches the page anew, and a null params map becomes
                // an empty one. The subscription is kept in disposables so onCleared can drop it.
                // Outcomes move to the main thread because LiveData's value setter must be called
                // there.
                disposables.add(
                    quiltRepository.fetchQuilt(event.pageId, true, emptyMap(), event.params.orEmpty())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Any result other than Ok is an error whose message is the result.
                            result.value =
                                if (it is QuiltResult.Ok) State.Loaded(it.response)
                                else State.Error(Throwable(it.toString()))
                        }, { result.value = State.Error(it) })
                )
            }
        }
    }

    /**
     * Drops pending fetches first, then passes the clearing on to the wrapped repository.
     */
    public override fun onCleared() {
        disposables.clear()
        quiltRepository.onCleared()
    }

    /**
     * Builds a QuiltSettingsViewModel whatever modelClass asks for, so it suits only that class.
     */
    class Factory(private val quiltRepository: QuiltRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QuiltSettingsViewModel(quiltRepository) as T
    }
}
