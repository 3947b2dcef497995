/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.emitter;

import com.conviva.apptracker.configuration.EmitterConfiguration;

/** Changes made to a running emitter; a value whose flag is set wins over the source's. */
public class EmitterConfigurationUpdate extends EmitterConfiguration {
  public EmitterConfiguration sourceConfig;
  public boolean isPaused;
  public boolean emitRangeUpdated;
  public boolean bufferOptionUpdated;
  public boolean byteLimitPostUpdated;
  public boolean byteLimitGetUpdated;
  public boolean threadPoolSizeUpdated;
  public boolean customRetryForStatusCodesUpdated;
  public boolean serverAnonymisationUpdated;
  public boolean disableEventCachingUpdated;
}
