/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.networkrequesttracking;

import com.conviva.apptracker.configuration.NetworkRequestTrackingConfiguration;
import com.conviva.apptracker.internal.utils.SerializableJSONArray;
import java.util.List;

/** Changes to network request tracking; the source's values hold until one is set here. */
public class NetworkRequestTrackingConfigUpdate extends NetworkRequestTrackingConfiguration {
  public NetworkRequestTrackingConfiguration sourceConfig;
  public boolean networkRequestTrackingUpdated;
  public boolean networkRequestArrayUpdated;
  public boolean networkRequestListUpdated;

  public List<String> a() {
    return sourceConfig == null || networkRequestListUpdated ? networkRequestList : sourceConfig.networkRequestList;
  }

  public SerializableJSONArray b() {
    return sourceConfig == null || networkRequestArrayUpdated ? networkRequestArray : sourceConfig.networkRequestArray;
  }

  public boolean c() {
    return sourceConfig == null || networkRequestTrackingUpdated ? networkRequestTracking : sourceConfig.networkRequestTracking;
  }
}
