/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package network;

import android.content.Context;
import android.net.Uri;

import com.conviva.apptracker.internal.emitter.TLSVersion;
import com.conviva.apptracker.network.HttpMethod;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import snapshot.MapSnapshot;
import snapshot.Snapshot;

/**
 * Sends the emitter's requests over HTTP: a POST carries its events as {"data": [...]} to the
 * endpoint's custom post path; a GET carries one event's fields as query parameters.
 */
public final class HttpEventSender implements EventSender {
    /**
     * The collector's base address, to which getCollectorPath appends the path for the chosen
     * method.
     */
    public final String uri;
    public final HttpMethod httpMethod;
    /**
     * Appended to uri for POST only, and when it is null a POST goes to uri itself.
     */
    public final String endpointPath;
    /**
     * Built once here and shared by every request that sendRequests makes.
     */
    public final OkHttpClient client;

    public HttpEventSender(Builder builder) {
        this.uri = builder.uri;
        this.httpMethod = builder.httpMethod;
        this.endpointPath = builder.endpointPath;
        // Starts from the caller's client when one is given, so that client's own settings carry
        // over beneath the timeouts added next.
        OkHttpClient.Builder clientBuilder = builder.httpClient != null ? builder.httpClient.newBuilder() : new OkHttpClient.Builder();
        // One value, 15 seconds by default, bounds both connecting and reading.
        clientBuilder.connectTimeout(builder.timeoutSeconds, TimeUnit.SECONDS).readTimeout(builder.timeoutSeconds, TimeUnit.SECONDS);
        // With no jar given, the client keeps the cookie handling it already had.
        if (builder.cookieJar != null) clientBuilder.cookieJar(builder.cookieJar);
        this.client = clientBuilder.build();
    }

    @Override
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    @Override
    public String getCollectorPath() {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        // A GET always goes to the path "i" under uri, whatever endpointPath holds, so a uri whose
        // path is /a gives /a/i.
        if (httpMethod == HttpMethod.GET) return builder.appendEncodedPath("i").build().toString();
        return builder.appendEncodedPath(endpointPath == null ? "" : endpointPath).build().toString();
    }

    @Override
    public List<RequestResult> sendRequests(List<EmitRequest> requests) {
        List<RequestResult> results = new ArrayList<>();
        // Each request blocks on execute in turn on the calling thread, and the results keep the
        // order of the requests.
        for (EmitRequest request : requests) {
            int status;
            // Try-with-resources closes the response and its body once the status code has been
            // read.
            try (Response response = client.newCall(build(request)).execute()) {
                status = response.code();
            } catch (Exception e) {
                // Any failure becomes -1, including a JSON error or a failed cast in build.
                // RequestResult.shouldRetry treats -1 as retryable unless the request is oversize
                // or an override covers it.
                status = -1;
            }
            // Carries back the event ids, so the caller can tell which stored events this status
            // covers.
            results.add(new RequestResult(status, request.oversize, request.eventIds));
        }
        return results;
    }

    private Request build(EmitRequest request) throws org.json.JSONException {
        if (httpMethod == HttpMethod.GET) {
            Uri.Builder url = Uri.parse(getCollectorPath()).buildUpon();
            // A GET sends only the first payload, which must be a MapSnapshot. Each value is
            // turned to text with String.valueOf, so a null value becomes "null".
            for (Map.Entry<String, Object> entry : ((MapSnapshot) request.payloads.get(0)).map.entrySet()) {
                url.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return new Request.Builder().url(url.build().toString()).get().build();
        }
        JSONArray data = new JSONArray();
        // Each payload's map becomes one JSON object in the data array, in the order the payloads
        // come.
        for (Snapshot payload : request.payloads) data.put(new JSONObject(((MapSnapshot) payload).map));
        String body = new JSONObject().put("data", data).toString();
        return new Request.Builder().url(getCollectorPath())
            .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
    }

    /** The sender's settings, as the emitter fills them in. */
    public static final class Builder {
        public final Context context;
        public final String uri;
        /**
         * Defaults: POST, TLS 1.2 only and a 15-second timeout.
         */
        public HttpMethod httpMethod = HttpMethod.POST;
        public EnumSet<TLSVersion> tlsVersions = EnumSet.of(TLSVersion.TLSv1_2);
        public int timeoutSeconds = 15;
        public String endpointPath;
        public OkHttpClient httpClient;
        public CookieJar cookieJar;
        public boolean useCompression;

        public Builder(Context context, String uri) {
            this.context = context;
            this.uri = uri;
        }
    }
}
