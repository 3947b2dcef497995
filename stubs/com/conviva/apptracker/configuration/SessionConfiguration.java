/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.util.TimeMeasure;
import java.util.concurrent.TimeUnit;

/** How long a session lasts without events, in the foreground and in the background. */
public class SessionConfiguration implements Configuration {
  public TimeMeasure foregroundTimeout = new TimeMeasure(30, TimeUnit.MINUTES);
  public TimeMeasure backgroundTimeout = new TimeMeasure(30, TimeUnit.MINUTES);
}
