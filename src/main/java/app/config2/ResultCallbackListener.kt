package app.config2

import com.alsabex.selfcare.core.di.RemoteConfigCallbackAdapter

import yl.c_2
import yl.g_2

class ResultCallbackListener(
        private val callback: RemoteConfigCallbackAdapter)
    : c_2 {
    /**
     * Exactly one adapter callback fires per result; on failure the value of i() is passed along.
     */
    override fun a(result: g_2) {
        with(callback) {
            if (result.n()) {
                onSuccess()
            } else {
                onFailure(result.i())
            }
        }
    }
}
