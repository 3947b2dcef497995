/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.customevent;

import com.conviva.apptracker.configuration.CustomEventConfiguration;

/** Changes to the blocklist; with the flag set they win over the source's. */
public class CustomEventConfigurationUpdate extends CustomEventConfiguration {
  public CustomEventConfiguration sourceConfig;
  public boolean blockListUpdated;
}
