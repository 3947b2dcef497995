/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.network.HttpMethod;
import com.conviva.apptracker.network.Protocol;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/** The collector that events are sent to. */
public class NetworkConfiguration implements Configuration {
  public final String endpoint;
  public final HttpMethod method;
  public final Protocol protocol;
  public String customPostPath;
  /** The app's own network connection, when it sends events itself. */
  public network.EventSender networkConnection;
  public transient OkHttpClient okHttpClient;
  public transient CookieJar okHttpCookieJar;

  /** An endpoint without a scheme is reached over HTTPS. */
  public NetworkConfiguration(String endpoint, HttpMethod method) {
    this.method = method;
    if (endpoint.startsWith("http://")) {
      this.protocol = Protocol.HTTP;
      this.endpoint = endpoint.substring("http://".length());
    } else {
      this.protocol = Protocol.HTTPS;
      this.endpoint = endpoint.startsWith("https://") ? endpoint.substring("https://".length()) : endpoint;
    }
  }

  public String a() {
    return endpoint;
  }

  public HttpMethod b() {
    return method;
  }

  public Protocol c() {
    return protocol;
  }
}
