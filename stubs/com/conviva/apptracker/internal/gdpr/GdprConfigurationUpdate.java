/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.gdpr;

import com.conviva.apptracker.configuration.GdprConfiguration;

/** Changes made to the GDPR context; with the flag set they win over the source's. */
public class GdprConfigurationUpdate extends GdprConfiguration {
  public GdprConfiguration sourceConfig;
  public boolean gdprUpdated;
}
