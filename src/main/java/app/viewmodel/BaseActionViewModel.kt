/*
 * Base ViewModel that turns actions into a LiveData State stream. dispatch posts Loading, then
 * hands the action to the subclass's execute, which reports back through postData or postError.
 * The last action is remembered so retry can replay it. Subscriptions added to disposables end in
 * onCleared.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

abstract class BaseActionViewModel<Action, Data> : ViewModel() {
    protected val disposables = CompositeDisposable()
    val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState
    private var lastAction: Action? = null

    abstract fun execute(action: Action)

    override fun onCleared() {
        disposables.dispose()
    }

    fun <T> postData(data: T) {
        mutableState.value = State.Success(data)
    }

    /**
     * A null action replays lastAction, so an earlier call with a non-null action is needed first.
     * lastAction is stored only after execute returns.
     */
    fun dispatch(action: Action? = null, showLoading: Boolean = false) {
        mutableState.value = State.Loading(showLoading)
        if (action != null) {
            execute(action)
            lastAction = action
        } else {
            execute(lastAction as Action)
        }
    }

    /** Runs the last action again, showing the loading state (the error screen's retry). */
    fun retry() = dispatch(null, true)

    fun postError(error: Throwable) {
        mutableState.value = State.Error(error)
    }

    sealed class State {
        // object for init
        object Idle : State()
        class Loading(val isLoading: Boolean) : State()
        class Success<T>(val data: T) : State()
        class Error(val error: Throwable) : State()
    }
}
