package app.config2

import com.alsabex.selfcare.core.di.RemoteConfigCallbackAdapter

import yl.c_2
import yl.g_2

class ResultCallbackListener(
        private val callback: RemoteConfigCallbackAdapter)
    : c_2<Boolean> {
    /**
     * Exactly one adapter callback fires per result; on failure the value of i() is passed along.
     */
    override fun onComplete(result: g_2<Boolean>) {
        with(callback) {
            if (result.isSuccessful) {
                onSuccess()
            } else {
                onFailure(result.exception)
            }
        }
    }
}
