/*
 * Shared state for retrieving remote configuration: the two keys, the remote configuration, a
 * cache store built from it, and two bundles. RemoteConfigLoadTask reads the local bundle and
 * reads and writes the cached one.
 */
package app.remoteconfig;

import com.conviva.apptracker.configuration.RemoteConfiguration;
import com.conviva.apptracker.internal.remoteconfiguration.ConfigurationBundle;
import com.conviva.apptracker.internal.remoteconfiguration.FetchedConfigurationBundle;

import java.util.List;

public final class RemoteConfigManager {
    /**
     * As a flag mask, 0 has neither the 0x2 nor the 0x4 bit set, so a load task given 0 does
     * nothing.
     */
    public static final int NO_FLAGS = 0;
    public FetchedConfigurationBundle cachedBundle;
    public final RemoteConfigCache cacheStore;
    public final String customerKey;

    public FetchedConfigurationBundle fetchedBundle;

    public final RemoteConfiguration remoteConfiguration;
    public final String sensorKey;

    public RemoteConfigManager(final RemoteConfiguration remoteConfiguration, final String customerKey, final String sensorKey, final List<ConfigurationBundle> list) {
        this.fetchedBundle = null;
        this.cachedBundle = null;
        this.remoteConfiguration = remoteConfiguration;
        this.customerKey = customerKey;
        this.sensorKey = sensorKey;
        this.cacheStore = new RemoteConfigCache(remoteConfiguration);
        // A null list leaves fetchedBundle null, and the load task then skips every local
        // override. A non-null list becomes a local bundle with version Integer.MIN_VALUE and a
        // refresh interval of 1800.
        if (list != null) {
            final FetchedConfigurationBundle fetchedBundle = new FetchedConfigurationBundle();
            fetchedBundle.configurationVersion = Integer.MIN_VALUE;
            fetchedBundle.cacheRefreshInterval = 1800;
            fetchedBundle.configurationBundle = list;
            this.fetchedBundle = fetchedBundle;
        }
    }
}
