/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import java.util.ArrayList;

/** Custom event names that are not tracked. */
public class CustomEventConfiguration implements Configuration {
  public ArrayList<String> blocklist = new ArrayList<>();
}
