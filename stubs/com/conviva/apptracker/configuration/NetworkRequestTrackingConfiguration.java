/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.internal.utils.SerializableJSONArray;
import java.util.ArrayList;
import java.util.List;

/** Whether the app's network requests are tracked, and which. */
public class NetworkRequestTrackingConfiguration implements Configuration {
  public boolean networkRequestTracking;
  public SerializableJSONArray networkRequestArray;
  public List<String> networkRequestList = new ArrayList<>();
}
