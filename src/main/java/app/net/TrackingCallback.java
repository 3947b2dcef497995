/*
 * Wraps an OkHttp Callback so each finished call is logged through CallTracer.RequestLogger with
 * the shared Timer2 before the wrapped callback is told of the result.
 */
package app.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class TrackingCallback implements Callback {
    public final Callback delegate;
    public final Timer2 tracker;

    public TrackingCallback(Callback callback, Timer2 timer2) {
        this.delegate = callback;
        this.tracker = timer2;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        Request request = call.request();
        String message = iOException.getMessage();
        CallTracer.logger.getClass();
        // No response exists on failure, so null is logged along with the exception message.
        CallTracer.RequestLogger.logEvent(request, null, this.tracker, message);
        this.delegate.onFailure(call, iOException);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Request request = call.request();
        CallTracer.logger.getClass();
        // A completed exchange logs the response with no message.
        CallTracer.RequestLogger.logEvent(request, response, this.tracker, null);
        this.delegate.onResponse(call, response);
    }
}
