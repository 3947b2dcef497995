/*
 * Bootstraps remote configuration. Under a relaxed StrictMode policy it loads the stored config
 * JSON from shared preferences, restores or generates the client id, and copies the event index,
 * refresh timestamp and cache interval into RemoteConfigManager's static fields. It also gives the
 * process a new instance id and writes the merged map back. It then builds one "CAT" bundle from a
 * default POST network config and tracker config, overridden by caller-supplied configurations of
 * matching types. Finally it installs a provider built from that bundle and starts a refresh,
 * which reads those static fields.
 */
package remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.conviva.apptracker.configuration.Configuration;
import com.conviva.apptracker.configuration.CustomEventConfiguration;
import com.conviva.apptracker.configuration.EmitterConfiguration;
import com.conviva.apptracker.configuration.NetworkConfiguration;
import com.conviva.apptracker.configuration.NetworkRequestTrackingConfiguration;
import com.conviva.apptracker.configuration.RemoteConfiguration;
import com.conviva.apptracker.configuration.SessionConfiguration;
import com.conviva.apptracker.configuration.SubjectConfiguration;
import com.conviva.apptracker.configuration.TrackerConfiguration;
import com.conviva.apptracker.internal.remoteconfiguration.ConfigurationBundle;
import com.conviva.apptracker.network.HttpMethod;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import text.StringAppender;
import util.EventLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigBootstrapTask implements Runnable {
    public final Configuration[] configurations;
    public final String namespace;
    public final String clientName;
    public final String apiKey;
    public final Context context;
    public final String bundleName;

    /**
     * The client name, namespace and bundle name are fixed, not taken from arguments; "CAT" equals
     * RemoteConfigManager.DEFAULT_TRACKER_KEY.
     */
    public ConfigBootstrapTask(Context context, String apiKey, Configuration[] configurations) {
        this.apiKey = apiKey;
        this.clientName = "Sample-App";
        this.namespace = "default";
        this.bundleName = "CAT";
        this.context = context;
        this.configurations = configurations;
    }

    @Override
    public void run() {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        // Disk access is permitted only for this block, because getSharedPreferences and the edits
        // may touch storage on the calling thread; the finally restores the previous policy even
        // when parsing fails.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().permitDiskWrites().build());
        try {
            Context context = this.context;
            SharedPreferences appData = context.getSharedPreferences("Conviva", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = appData.edit();
            String generateClientId;
            Map<String, Object> configPairs = new HashMap<String, Object>();
            if (appData.contains("sdkConfig")) {
                // contains() was true, so the stored text is returned; malformed JSON throws
                // JSONException, which jumps to the catch, so nothing is written and clientId is
                // not set here.
                JSONObject lastConfigJson = new JSONObject(appData.getString("sdkConfig", null));
                if (lastConfigJson != JSONObject.NULL) {
                    int storedVersion = EventLogger.storedVersion;
                    configPairs = EventLogger.parseConfig(lastConfigJson);
                }
                // A stored config without "clId" gets a fresh id, persisted with the map below so
                // later runs reuse it.
                if (!configPairs.containsKey("clId")) {
                    generateClientId = EventLogger.generateClientId();
                    RemoteConfigManager.clientId = generateClientId;
                    configPairs.put("clId", generateClientId);
                } else {
                    generateClientId = (String) configPairs.get("clId");
                    RemoteConfigManager.clientId = generateClientId;
                }
                if (configPairs.containsKey("eventIndex")) {
                    // Without a stored "eventIndex" the static keeps its previous value, -1 at
                    // class load.
                    RemoteConfigManager.eventIndex = (Integer) configPairs.get("eventIndex");
                }

            } else {
                generateClientId = EventLogger.generateClientId();
                RemoteConfigManager.clientId = generateClientId;
                configPairs.put("clId", generateClientId);
            }
            // A missing timestamp reads as 0, which refreshConfiguration treats as never refreshed
            // and so forces a fetch; the interval defaults to 1800 seconds.
            RemoteConfigManager.lastRefreshTimestamp = appData.getLong("lastCachedRemoteConfigTimestamp", 0);
            RemoteConfigManager.cacheIntervalSec = appData.getInt("cacheIntervalInSec", 1800);
            // Math.pow(2, 32) cast to int saturates at Integer.MAX_VALUE, so the id lies in 0 to
            // Integer.MAX_VALUE - 1; it is regenerated on every run and stored as "iId".
            RemoteConfigManager.instanceId = new java.security.SecureRandom().nextInt((int) Math.pow(2, 32));
            configPairs.put("iId", RemoteConfigManager.instanceId);
            editor.putString("sdkConfig", JSONObjectInstrumentation.toString(new JSONObject(configPairs)));

            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
        HttpMethod getMethod = HttpMethod.GET;
        String remoteNamespace = this.namespace;
        RemoteConfiguration remoteConfig = new RemoteConfiguration(remoteNamespace, getMethod);
        HttpMethod POST = HttpMethod.POST;
        NetworkConfiguration bootstrapNetworkConfig = new NetworkConfiguration("https://appgw.conviva.com", POST);
        bootstrapNetworkConfig.customPostPath = StringAppender.append(new StringBuilder(), this.apiKey, "/ctp");
        TrackerConfiguration trackerConfig = new TrackerConfiguration(this.clientName);
        String bundleNamespace = this.bundleName;
        ConfigurationBundle configurationBundle = new ConfigurationBundle(bundleNamespace, bootstrapNetworkConfig, trackerConfig);
        // Each configuration is routed by type to its bundle slot, so a caller's
        // NetworkConfiguration or TrackerConfiguration replaces the defaults; a later one of the
        // same type overwrites an earlier one and unlisted types are ignored.
        for (Configuration configuration : this.configurations) {
            if (configuration instanceof NetworkConfiguration) {
                configurationBundle.networkConfiguration = (NetworkConfiguration) configuration;
            } else if (configuration instanceof TrackerConfiguration) {
                configurationBundle.trackerConfiguration = (TrackerConfiguration) configuration;
            } else if (configuration instanceof SubjectConfiguration) {
                configurationBundle.subjectConfiguration = (SubjectConfiguration) configuration;
            } else if (configuration instanceof SessionConfiguration) {
                configurationBundle.sessionConfiguration = (SessionConfiguration) configuration;
            } else if (configuration instanceof CustomEventConfiguration) {
                configurationBundle.customEventConfiguration = (CustomEventConfiguration) configuration;
            } else if (configuration instanceof EmitterConfiguration) {
                configurationBundle.emitterConfiguration = (EmitterConfiguration) configuration;
            } else if (configuration instanceof NetworkRequestTrackingConfiguration) {
                configurationBundle.networkRequestTrackingConfiguration = (NetworkRequestTrackingConfiguration) configuration;
            }
        }
        List configurationBundles = Collections.singletonList(configurationBundle);
        NamespacesCreatedCallback callback = new NamespacesCreatedCallback();
        app.remoteconfig.RemoteConfigManager provider = new app.remoteconfig.RemoteConfigManager(remoteConfig, this.apiKey, this.clientName, configurationBundles);
        // Must be set before refreshConfiguration, which logs and returns while the provider is
        // null.
        RemoteConfigManager.configurationProvider = provider;
        Context rc_context = this.context;
        // Passing false sets flag bits 1 and 2, so the provider's default bundle is applied at
        // once, before the background fetch.
        RemoteConfigManager.refreshConfiguration(rc_context, false, callback);

    }

}
