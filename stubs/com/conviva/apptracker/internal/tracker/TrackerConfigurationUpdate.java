/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.tracker;

import com.conviva.apptracker.configuration.TrackerConfiguration;
import com.conviva.apptracker.tracker.LogLevel;

/**
 * Changes made to a running tracker. A value whose flag is set here wins over the source
 * configuration's.
 */
public class TrackerConfigurationUpdate extends TrackerConfiguration {
  public TrackerConfiguration sourceConfig;
  public boolean isPaused;
  public boolean appIdUpdated;
  public boolean logLevelUpdated;
  public boolean loggerDelegateUpdated;
  public boolean devicePlatformUpdated;
  public boolean trackerVersionSuffixUpdated;
  public boolean base64encodingUpdated;
  public boolean sessionContextUpdated;
  public boolean applicationContextUpdated;
  public boolean platformContextUpdated;
  public boolean deepLinkContextUpdated;
  public boolean screenContextUpdated;
  public boolean screenViewAutotrackingUpdated;
  public boolean lifecycleAutotrackingUpdated;
  public boolean installAutotrackingUpdated;
  public boolean exceptionAutotrackingUpdated;
  public boolean diagnosticAutotrackingUpdated;
  public boolean bundleInfoAutotrackingUpdated;
  public boolean enablePeriodicHeartbeatUpdated;
  public boolean periodicHeartbeatIntervalInSecUpdated;
  public boolean periodicHeartbeatDelayInSecUpdated;
  public boolean userClickAutotrackingUpdated;
  public boolean deepLinkAutotrackingUpdated;
  public boolean userAnonymisationUpdated;
  public boolean anrTrackingUpdated;

  public TrackerConfigurationUpdate(String appId) {
    super(appId);
  }

  @Override
  public String a() {
    return sourceConfig == null || appIdUpdated ? appId : sourceConfig.appId;
  }

  @Override
  public LogLevel b() {
    return sourceConfig == null || logLevelUpdated ? logLevel : sourceConfig.logLevel;
  }
}
