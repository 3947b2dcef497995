/*
 * Runs one retrieval pass for a RemoteConfigManager, with the flags choosing the steps. Bit 0x2
 * loads the cached bundle, overlays the settings from the manager's local fetchedBundle onto it,
 * and reports it as CACHED. Bit 0x4 starts a remote fetch: a newer result is merged with the local
 * settings, saved to the cache and reported as FETCHED. When both bits are set the cache step runs
 * first, so the callback can fire twice, once for each step. Both steps read and write the
 * manager's cachedBundle, and the fetch step uses it to decide whether a fetched version is newer.
 */
package app.remoteconfig;

import android.content.Context;
import android.os.StrictMode;

import functional.ConsumerListener;
import functional.RefreshResult;

import com.conviva.apptracker.configuration.NetworkConfiguration;
import com.conviva.apptracker.configuration.RemoteConfiguration;
import com.conviva.apptracker.configuration.TrackerConfiguration;
import com.conviva.apptracker.internal.remoteconfiguration.ConfigurationBundle;
import com.conviva.apptracker.internal.remoteconfiguration.ConfigurationState;
import com.conviva.apptracker.internal.remoteconfiguration.FetchedConfigurationBundle;
import com.conviva.apptracker.tracker.LogLevel;

import analytics2.DiagnosticLogger;

public final class RemoteConfigLoadTask implements Runnable {
    public final ConsumerListener callback;
    public final Context context;
    /**
     * A bit mask: 0x2 selects the cache step and 0x4 the network step. For example, 6 runs both
     * steps and 0 runs neither.
     */
    public final int flags;
    public final RemoteConfigManager retriever;

    public RemoteConfigLoadTask(final RemoteConfigManager retriever, final int flags, final Context context, final ConsumerListener callback) {
        this.retriever = retriever;
        this.flags = flags;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final ConsumerListener callback = this.callback;
        final int flags = this.flags;
        final RemoteConfigManager retriever = this.retriever;
        // load the cached configuration and carry the local settings over into it
        if ((flags & 0x2) == 0x2) {
            try {
                // The thread's StrictMode policy is relaxed so the disk read is allowed. The
                // finally block restores the previous policy even if loading throws.
                final StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
                try {
                    // The file is read only when the manager holds no bundle yet, so a bundle set
                    // earlier in this process is not replaced by what is on disk.
                    if (retriever.cachedBundle == null) {
                        retriever.cachedBundle = retriever.cacheStore.loadFromCache(this.context);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                finally {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                if (retriever.cachedBundle != null) {
                    final FetchedConfigurationBundle fetchedBundle = retriever.fetchedBundle;
                    if (fetchedBundle != null) {
                        // Local settings take priority over cached ones. For each local bundle,
                        // every cached bundle whose namespace matches, ignoring case, gets the
                        // overrides. A local namespace with no cached match changes nothing.
                        for (final ConfigurationBundle configurationBundle : fetchedBundle.configurationBundle) {
                            if (configurationBundle.networkConfiguration != null) {
                                for (final ConfigurationBundle cachedItem : retriever.cachedBundle.configurationBundle) {
                                    if (configurationBundle.namespace.equalsIgnoreCase(cachedItem.namespace)) {
                                        final NetworkConfiguration networkConfiguration = cachedItem.networkConfiguration;
                                        if (networkConfiguration != null) {
                                            // Only a non-null local customPostPath replaces the
                                            // cached one. The other cached network fields keep
                                            // their values.
                                            final String customPostPath = configurationBundle.networkConfiguration.customPostPath;
                                            if (customPostPath != null) {
                                                networkConfiguration.customPostPath = customPostPath;
                                            }
                                        }
                                    }
                                }
                            }
                            if (configurationBundle.trackerConfiguration != null) {
                                for (final ConfigurationBundle cachedItem : retriever.cachedBundle.configurationBundle) {
                                    if (configurationBundle.namespace.equalsIgnoreCase(cachedItem.namespace)) {
                                        final TrackerConfiguration trackerConfiguration = cachedItem.trackerConfiguration;
                                        if (trackerConfiguration != null) {
                                            // Unlike the network case, the cached appId and
                                            // logLevel are overwritten from the local tracker
                                            // configuration with no null check on the local
                                            // values.
                                            trackerConfiguration.appId = configurationBundle.trackerConfiguration.a();
                                            cachedItem.trackerConfiguration.logLevel = configurationBundle.trackerConfiguration.b();
                                        }
                                    }
                                }
                            }
                            if (configurationBundle.emitterConfiguration != null) {
                                for (final ConfigurationBundle cachedItem : retriever.cachedBundle.configurationBundle) {
                                    if (configurationBundle.namespace.equalsIgnoreCase(cachedItem.namespace)) {
                                        // The whole emitter configuration of a matching cached
                                        // bundle is replaced, even when the cached one was null.
                                        cachedItem.emitterConfiguration = configurationBundle.emitterConfiguration.a();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {
                // A failure during the merge is only printed. The finally block below still
                // reports whatever bundle the manager holds, including one that was merged only in
                // part.
                ex.printStackTrace();
            }
            finally {
                final FetchedConfigurationBundle cachedBundle = retriever.cachedBundle;
                // The callback fires only when a bundle is held, whether it was loaded now or
                // earlier. With no cache, this step sends nothing.
                if (cachedBundle != null) {
                    DiagnosticLogger.log("d", "retrieveConfiguration from local cache");
                    callback.accept(new RefreshResult<>(cachedBundle, ConfigurationState.CACHED));
                }
            }
        }
        // fetch the remote configuration
        if ((flags & 0x4) == 0x4 && retriever.customerKey != null && retriever.sensorKey != null) {
            // The network step needs both keys to be non-null. If either is null, the step is
            // skipped without a callback even when 0x4 is set.
            final Context context2 = this.context;
            final RemoteConfiguration remoteConfiguration = retriever.remoteConfiguration;
            final String customerKey = retriever.customerKey;
            final String sensorKey = retriever.sensorKey;
            // Only the constructor is called and its instance is dropped. Results arrive through
            // this listener, which ignores a null bundle.
            new RemoteConfigFetcher(context2, remoteConfiguration, customerKey, sensorKey, new ConsumerListener() {
                @Override
                public final void accept(final Object o) {
                    final FetchedConfigurationBundle bundle = (FetchedConfigurationBundle) o;
                    if (bundle != null) {
                        final RemoteConfigLoadTask task = RemoteConfigLoadTask.this;
                        // only bundles following the remote config schema are used
                        if (bundle.schema.startsWith("http://iglucentral.com/schemas/com.snowplowanalytics.mobile/remote_config/jsonschema/1-")) {
                            final RemoteConfigManager manager = task.retriever;
                            // A fetched bundle is kept only if its configurationVersion is
                            // strictly greater than that of the held cache. With a cache at
                            // version 5, a fetched 5 is dropped and a fetched 6 is kept. With no
                            // cache, any version is kept.
                            if (manager.cachedBundle != null && manager.cachedBundle.configurationVersion >= bundle.configurationVersion) {
                                DiagnosticLogger.log("d", "retrieveConfiguration failed as the cacheBundle.configurationVersion is same");
                            }
                            else {
                                final FetchedConfigurationBundle fetchedBundle = manager.fetchedBundle;
                                if (fetchedBundle != null) {
                                    for (final ConfigurationBundle configurationBundle : fetchedBundle.configurationBundle) {
                                        // A local emitter configuration replaces the emitter
                                        // configuration of every fetched bundle whose namespace
                                        // matches, ignoring case.
                                        if (configurationBundle.emitterConfiguration != null) {
                                            for (final ConfigurationBundle toEdit : bundle.configurationBundle) {
                                                if (configurationBundle.namespace.equalsIgnoreCase(toEdit.namespace)) {
                                                    toEdit.emitterConfiguration = configurationBundle.emitterConfiguration.a();
                                                }
                                            }
                                        }
                                        if (configurationBundle.trackerConfiguration != null) {
                                            for (final ConfigurationBundle toEdit : bundle.configurationBundle) {
                                                // Only fetched bundles that have a tracker
                                                // configuration are touched, and their appId is left
                                                // as fetched. Of the two levels, the one with the
                                                // larger c() value is kept: local 1 against fetched
                                                // 3 keeps the fetched level, and local 3 against
                                                // fetched 1 keeps the local one.
                                                if (configurationBundle.namespace.equalsIgnoreCase(toEdit.namespace) && toEdit.trackerConfiguration != null) {
                                                    LogLevel logLevel = configurationBundle.trackerConfiguration.b();
                                                    final LogLevel fetchedLevel = toEdit.trackerConfiguration.b();
                                                    if (logLevel.c() < fetchedLevel.c()) {
                                                        logLevel = fetchedLevel;
                                                    }
                                                    toEdit.trackerConfiguration.logLevel = logLevel;
                                                }
                                            }
                                        }
                                    }
                                }
                                // StrictMode is relaxed around the disk write in the same way as
                                // for the load, and the policy is restored in finally.
                                final StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
                                try {
                                    manager.cacheStore.saveToCache(task.context, bundle);
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                finally {
                                    StrictMode.setThreadPolicy(threadPolicy);
                                }
                                // This is set even when the save failed, so later version checks
                                // and cache steps in this process see the new bundle.
                                manager.cachedBundle = bundle;
                                DiagnosticLogger.log("d", "retrieveConfiguration from remote config sending callback");
                                final RefreshResult refreshResult = new RefreshResult<>(bundle, ConfigurationState.FETCHED);
                                // The FETCHED result is delivered on whatever thread invokes this
                                // listener.
                                task.callback.accept(refreshResult);
                            }
                        }
                    }
                }
            });
        }
    }
}
