/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.remoteconfiguration;

import java.util.List;

/** A remote configuration file: its schema, version, refresh interval and namespace bundles. */
public class FetchedConfigurationBundle implements java.io.Serializable {
  public String schema;
  public int configurationVersion;
  public int cacheRefreshInterval;
  public List<ConfigurationBundle> configurationBundle;
}
