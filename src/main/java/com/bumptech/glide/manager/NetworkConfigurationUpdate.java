/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package com.bumptech.glide.manager;

/** The tracker's network configuration holder: the source configuration (c) and its update (b: the custom post path was updated, d: that path). */
public final class NetworkConfigurationUpdate {
    public Object c;
    public boolean b;
    public Object d;

    public NetworkConfigurationUpdate(int kind) {
    }
}
