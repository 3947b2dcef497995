/* The app's deferred tasks that the shrinker merged under this name, chosen by kind; kind 3 is the Conviva tracker's remote config fetch (RemoteConfigFetcher). */
package androidx.fragment.app;

import android.content.Context;

import app.remoteconfig.RemoteConfigFetcher;

import com.conviva.apptracker.internal.remoteconfiguration.FetchedConfigurationBundle;

import java.util.ArrayList;

import org.json.JSONObject;

public final class w0_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public w0_2(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 3) {
            fetchRemoteConfig((RemoteConfigFetcher) owner, (Context) value);
        }
    }

    /**
     * Reads the remote config from the fetcher's endpoint, else from the sensor endpoints in turn,
     * and hands the bundle (its schema, version and refresh interval) to the fetcher's callback;
     * null when none answers.
     */
    private static void fetchRemoteConfig(RemoteConfigFetcher fetcher, Context context) {
        FetchedConfigurationBundle bundle = null;
        String[] endpoints = {fetcher.remoteConfiguration.endpoint, fetcher.remoteConfiguration.sensor_customerkey_endpoint,
            fetcher.remoteConfiguration.sensor_endpoint};
        for (String endpoint : endpoints) {
            if (endpoint == null) continue;
            try {
                JSONObject json = fetcher.performRequest(endpoint);
                if (json == null) continue;
                bundle = new FetchedConfigurationBundle();
                bundle.schema = json.optString("$schema");
                bundle.configurationVersion = json.optInt("configurationVersion");
                bundle.cacheRefreshInterval = json.optInt("cacheRefreshInterval", 1800);
                bundle.configurationBundle = new ArrayList<>();
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fetcher.callback.accept(bundle);
    }
}
