/*
 * Applies one refresh result holding a fetched configuration bundle and its state; a null bundle
 * is ignored and the delegate is not called. If the fetched cache interval differs, it persists
 * the new value and restarts the refresh timer. Then, when the provider has both keys, it walks
 * the bundles under the trackers lock. Bundles with a network configuration get a tracker created
 * or updated, bundles without one lose theirs, and the kept namespaces go to the delegate with the
 * same state. Only a FETCHED state also emits a "Conviva.RemoteConfigApplied" event.
 */
package remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import analytics2.TrackerComponent;
import analytics2.TrackerManager;

import com.conviva.apptracker.configuration.Configuration;
import com.conviva.apptracker.internal.remoteconfiguration.ConfigurationBundle;
import com.conviva.apptracker.internal.remoteconfiguration.ConfigurationState;
import com.conviva.apptracker.internal.remoteconfiguration.FetchedConfigurationBundle;

import functional.ConsumerListener;
import functional.RefreshResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ConfigFetchCallback implements ConsumerListener {
    public final Context appContext;
    public final ConsumerListener delegate;

    public ConfigFetchCallback(Context context, ConsumerListener consumerListener) {
        this.appContext = context;
        this.delegate = consumerListener;
    }

    @Override
    public void accept(Object refreshResult) {
        Context context = this.appContext;
        ConsumerListener callback = this.delegate;
        // Both casts assume a RefreshResult holding a FetchedConfigurationBundle and a
        // ConfigurationState; anything else throws ClassCastException.
        FetchedConfigurationBundle fetchedBundle = (FetchedConfigurationBundle) ((RefreshResult) refreshResult).value;
        ConfigurationState configurationState = (ConfigurationState) ((RefreshResult) refreshResult).state;
        if (fetchedBundle != null) {
            List<ConfigurationBundle> configurationBundles = fetchedBundle.configurationBundle;
            // Comparing first keeps an unchanged interval from rewriting preferences and resetting
            // the timer on every fetch.
            if (RemoteConfigManager.cacheIntervalSec != fetchedBundle.cacheRefreshInterval) {
                RemoteConfigManager.cacheIntervalSec = fetchedBundle.cacheRefreshInterval;
                StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().permitDiskWrites().build());
                try {
                    SharedPreferences appData = context.getSharedPreferences("Conviva", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = appData.edit();
                    editor.putInt("cacheIntervalInSec", fetchedBundle.cacheRefreshInterval);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    StrictMode.setThreadPolicy(oldPolicy);
                }
                // The static was updated above, so the new timer uses the new interval as both
                // delay and period; e.g. 600 seconds gives a first run after 600,000 ms and then
                // every 600,000 ms.
                RemoteConfigManager.scheduleRefresh(context, RemoteConfigManager.cacheIntervalSec);
            }

            app.remoteconfig.RemoteConfigManager configurationProvider = RemoteConfigManager.configurationProvider;
            String clientName = configurationProvider.sensorKey;
            // If either key is null, no tracker changes and the delegate is not called, though the
            // FETCHED event below is still sent.
            if (null != clientName) {
                String apiKey = configurationProvider.customerKey;
                if (null != apiKey) {
                    ArrayList namespaces;
                    // Holding the lock across the loop keeps other threads from seeing a
                    // half-applied set of trackers; the inner lock here and those in
                    // getOrCreateTracker and removeTracker re-enter the same monitor.
                    synchronized (RemoteConfigManager.trackers) {
                        namespaces = new ArrayList();

                        for (ConfigurationBundle configurationBundle : configurationBundles) {
                            if (configurationBundle.networkConfiguration != null) {
                                List configurationList = configurationBundle.getConfigurations();
                                Configuration[] emptyArray = new Configuration[0];
                                // A zero-length array makes toArray allocate one of the right
                                // size; the cast assumes getConfigurations returns an ArrayList.
                                Configuration[] configurationArray = (Configuration[]) ((ArrayList) configurationList).toArray(emptyArray);
                                RemoteConfigManager.getOrCreateTracker(context, configurationBundle.namespace, apiKey, clientName, configurationBundle.networkConfiguration, configurationArray);

                                namespaces.add(configurationBundle.namespace);
                            } else {
                                // A bundle without a network configuration means its namespace's
                                // tracker, if any, is shut down and dropped, and its namespace is
                                // not reported.
                                String namespace = configurationBundle.namespace;
                                TrackerComponent trackerComponent;
                                synchronized (RemoteConfigManager.trackers) {
                                    TrackerManager trackerManager = (TrackerManager) RemoteConfigManager.trackers.get(namespace);
                                    if (trackerManager == null) {
                                        trackerComponent = null;
                                    } else {
                                        if (trackerManager.sessionHolder == null) {
                                            trackerManager.sessionHolder = new TrackerComponent(trackerManager);
                                        }
                                        trackerComponent = trackerManager.sessionHolder;
                                    }
                                }
                                if (trackerComponent != null) {
                                    // removeTracker finds the manager again by the tracker's
                                    // appId, falling back to "CAT" when the component has no
                                    // tracker.
                                    RemoteConfigManager.removeTracker(trackerComponent);
                                }
                            }
                        }
                    }

                    if (callback != null) {
                        callback.accept(new RefreshResult<>(namespaces, configurationState));
                    }
                }
            }
            // The DEFAULT pass made with the provider's built-in bundle does not emit this event.
            if (configurationState == ConfigurationState.FETCHED) {
                try {
                    // trackEvent drops the event when no default tracker exists; a JSONException
                    // from put is only printed.
                    RemoteConfigManager.trackEvent("Conviva.RemoteConfigApplied", new JSONObject().put("configversion", fetchedBundle.configurationVersion));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
