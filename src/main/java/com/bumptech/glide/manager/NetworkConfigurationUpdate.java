/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package com.bumptech.glide.manager;

/** The tracker's network configuration holder: the source configuration and its update (the custom post path was updated, and that path). */
public final class NetworkConfigurationUpdate {
    public Object sourceConfig;
    public boolean customPostPathUpdated;
    public Object customPostPath;

    public NetworkConfigurationUpdate(int kind) {
    }
}
