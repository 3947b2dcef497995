package app.config2

import com.alsabex.selfcare.core.di.RemoteConfigCallbackAdapter

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ResultCallbackListener(
        private val callback: RemoteConfigCallbackAdapter)
    : OnCompleteListener<Boolean> {
    /**
     * Exactly one adapter callback fires per result; on failure the value of getException() is passed along.
     */
    override fun onComplete(result: Task<Boolean>) {
        with(callback) {
            if (result.isSuccessful) {
                onSuccess()
            } else {
                onFailure(result.exception)
            }
        }
    }
}
