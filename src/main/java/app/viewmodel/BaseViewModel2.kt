package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

/** For ViewModel that doesn't need to dispatch another action */
abstract class BaseViewModel2<Action> : ViewModel() {
    protected val disposables = CompositeDisposable()
    /**
     * Subclasses post states here, while observers get only the read-only state.
     */
    protected val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    sealed class State {
        /** for init */
        object Idle : State()

        /** progress */
        object Loading : State()

        /** result */
        class Success<T>(val data: T) : State()

        /** error */
        class Error(val error: Throwable) : State()

    }

}
