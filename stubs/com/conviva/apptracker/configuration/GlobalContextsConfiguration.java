/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import java.util.HashMap;
import java.util.Map;

/** Context generators, by tag, whose contexts are added to every event; typed by their caller. */
public class GlobalContextsConfiguration<G> implements Configuration {
  public Map<String, G> contextGenerators = new HashMap<>();
}
