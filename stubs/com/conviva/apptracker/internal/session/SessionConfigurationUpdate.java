/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.session;

import com.conviva.apptracker.configuration.SessionConfiguration;

/** Changes made to a running session; a value whose flag is set wins over the source's. */
public class SessionConfigurationUpdate extends SessionConfiguration {
  public SessionConfiguration sourceConfig;
  public boolean isPaused;
  public boolean foregroundTimeoutUpdated;
  public boolean backgroundTimeoutUpdated;
  /** The app's listener of session changes, typed by its caller. */
  public Object onSessionUpdate;

  @SuppressWarnings("unchecked")
  public <T> T a() {
    return (T) onSessionUpdate;
  }
}
