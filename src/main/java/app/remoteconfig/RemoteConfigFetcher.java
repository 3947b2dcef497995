/*
 * Fetches remote configuration. The constructor may first rewrite the three endpoints of the
 * configuration it was given. It then builds a w0_2 from this fetcher, the value 3 and the
 * context, and runs it at once on the calling thread. performRequest sends one HTTP GET and
 * returns the parsed JSON object, or null for a failed status or an empty body.
 */
package app.remoteconfig;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;

import androidx.fragment.app.w0_2;

import functional.ConsumerListener;

import com.conviva.apptracker.configuration.RemoteConfiguration;
import com.conviva.apptracker.internal.remoteconfiguration.FetchedConfigurationBundle;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import analytics2.DiagnosticLogger;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.CallTracer;

@Instrumented
public final class RemoteConfigFetcher {
    public final ConsumerListener<FetchedConfigurationBundle> callback;
    public final String customerKey;
    public final RemoteConfiguration remoteConfiguration;
    public final String sensorKey;
    public final String tag;

    public RemoteConfigFetcher(final Context context, final RemoteConfiguration remoteConfiguration, final String customerKey, final String sensorKey, final ConsumerListener<FetchedConfigurationBundle> callback) {
        this.tag = RemoteConfigFetcher.class.getSimpleName();
        this.remoteConfiguration = remoteConfiguration;
        this.customerKey = customerKey;
        this.sensorKey = sensorKey;
        // Every field is set before the run call at the end, since that call is handed this
        // instance.
        this.callback = callback;
        try {
            if ("default".equals(new URI(remoteConfiguration.endpoint).getHost())) {
                remoteConfiguration.endpoint = "https://drt1fhpy4haqm.cloudfront.net/android/" + customerKey + "/" + "0.8.2" + "/remote_config.json";
                remoteConfiguration.sensor_customerkey_endpoint = "https://drt1fhpy4haqm.cloudfront.net/android/" + customerKey + "/remote_config.json";
                remoteConfiguration.sensor_endpoint = "https://drt1fhpy4haqm.cloudfront.net/android/remote_config.json";
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        new w0_2(this, 3, context).run();
    }

    /**
     * Errors from network I/O and JSON parsing propagate to the caller. A response that is not
     * successful gives null rather than an exception.
     */
    public final JSONObject performRequest(final String s) throws IOException, JSONException {
        JSONObject jsonObject;
        try {
            // This sets the level on the process-wide logger named after OkHttpClient, so the
            // change affects every later use of that logger.
            Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);
            final String url = Uri.parse(s).buildUpon().build().toString();
            final TimeUnit seconds = TimeUnit.SECONDS;
            // A new client is built on each call, with 30-second connect and read timeouts, and
            // only HTTP/1.1 is allowed.
            final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, seconds).readTimeout(30L, seconds).protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
            final Request.Builder requestBuilder = new Request.Builder().url(url).get();
            Request request;
            if (!(requestBuilder instanceof Request.Builder)) {
                request = requestBuilder.build();
            }
            else {
                request = OkHttp3Instrumentation.build(requestBuilder);
            }
            // Socket traffic on this thread is tagged with 4096 for TrafficStats. The finally
            // block clears the tag so later traffic on the same thread is not counted under it.
            TrafficStats.setThreadStatsTag(4096);
            final Response response = CallTracer.execute((!(client instanceof OkHttpClient)) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request));
            final ResponseBody responseBody = response.body();
            // OkHttp's isSuccessful means a 2xx status, so a 404 or 500 yields null even when a
            // body is present.
            if (response.isSuccessful() && responseBody != null) {
                jsonObject = new JSONObject(responseBody.string());
            }
            else {
                jsonObject = null;
            }
            // The body is closed whether the status succeeded or failed, which releases the
            // response.
            if (responseBody != null) {
                DiagnosticLogger.log(this.tag, "performRequest closing body");
                responseBody.close();
            }
        }
        finally {
            TrafficStats.clearThreadStatsTag();
        }
        return jsonObject;
    }
}
