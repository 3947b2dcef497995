/*
 * Result handler for sending the push token: success does nothing and failure is only logged.
 */
package chat.support

import android.util.Log
import service.ServiceCallback
import service.ServiceError

class PushTokenCallback : ServiceCallback<Void>() {
    override fun onSuccess(result: Void?) {
        // Push token sent.
    }

    override fun onError(error: ServiceError) {
        Log.e("ZDPUSH", "failed to send push token")
    }
}
