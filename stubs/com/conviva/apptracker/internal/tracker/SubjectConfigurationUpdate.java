/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.tracker;

import com.conviva.apptracker.configuration.SubjectConfiguration;

/** Changes made to a running subject; a value whose flag is set wins over the source's. */
public class SubjectConfigurationUpdate extends SubjectConfiguration {
  public SubjectConfiguration sourceConfig;
  public boolean userIdUpdated;
}
