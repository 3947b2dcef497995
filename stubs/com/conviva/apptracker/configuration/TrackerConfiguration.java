/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.tracker.DevicePlatform;
import com.conviva.apptracker.tracker.LogLevel;

/** What the tracker adds to each event and which events it tracks by itself. */
public class TrackerConfiguration implements Configuration {
  public String appId;
  public LogLevel logLevel = LogLevel.OFF;
  /** The app's logger delegate, when it has one. */
  public api.LoggerDelegate loggerDelegate;
  public DevicePlatform devicePlatform = DevicePlatform.Mobile;
  public String trackerVersionSuffix;
  public boolean base64encoding = true;
  public boolean sessionContext = true;
  public boolean applicationContext = true;
  public boolean platformContext = true;
  public boolean deepLinkContext = true;
  public boolean screenContext = true;
  public boolean screenViewAutotracking = true;
  public boolean lifecycleAutotracking = true;
  public boolean installAutotracking = true;
  public boolean exceptionAutotracking = true;
  public boolean diagnosticAutotracking;
  public boolean bundleInfoAutotracking = true;
  public boolean enablePeriodicHeartbeat;
  public int periodicHeartbeatIntervalInSec = 60;
  public int periodicHeartbeatDelayInSec = 60;
  public boolean userClickAutotracking = true;
  public boolean deepLinkAutotracking = true;
  public boolean userAnonymisation;
  public boolean anrTracking = true;

  public TrackerConfiguration(String appId) {
    this.appId = appId;
  }

  public String a() {
    return appId;
  }

  public LogLevel b() {
    return logLevel;
  }
}
