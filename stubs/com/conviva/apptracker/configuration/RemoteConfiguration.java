/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.network.HttpMethod;

/** Where the remote configuration file is fetched from. */
public class RemoteConfiguration implements Configuration {
  public String endpoint;
  public String sensor_customerkey_endpoint;
  public String sensor_endpoint;
  public final HttpMethod method;

  public RemoteConfiguration(String endpoint, HttpMethod method) {
    this.endpoint = endpoint;
    this.method = method;
  }
}
