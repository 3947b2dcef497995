package app.viewmodel

import androidx.lifecycle.Observer

/**
 * Observes a [BaseActionViewModel]'s state and hands each state to its callback: a result is
 * followed by onCompleted, Idle reaches none.
 */
class ActionStateObserver(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onCompleted: () -> Unit,
) : Observer<BaseActionViewModel.State> {

    override fun onChanged(value: BaseActionViewModel.State) {
        when (value) {
            is BaseActionViewModel.State.Loading -> onLoading(value.isLoading)
            is BaseActionViewModel.State.Success<*> -> {
                onSuccess(value.data)
                onCompleted()
            }
            is BaseActionViewModel.State.Error -> onError(value.error)
            BaseActionViewModel.State.Idle -> {}
        }
    }
}
