/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.remoteconfiguration;

import com.conviva.apptracker.configuration.Configuration;
import com.conviva.apptracker.configuration.CustomEventConfiguration;
import com.conviva.apptracker.configuration.EmitterConfiguration;
import com.conviva.apptracker.configuration.NetworkConfiguration;
import com.conviva.apptracker.configuration.NetworkRequestTrackingConfiguration;
import com.conviva.apptracker.configuration.SessionConfiguration;
import com.conviva.apptracker.configuration.SubjectConfiguration;
import com.conviva.apptracker.configuration.TrackerConfiguration;
import java.util.ArrayList;
import java.util.List;

/** The configurations of one tracker namespace. */
public class ConfigurationBundle implements Configuration {
  public final String namespace;
  public NetworkConfiguration networkConfiguration;
  public TrackerConfiguration trackerConfiguration;
  public SubjectConfiguration subjectConfiguration;
  public SessionConfiguration sessionConfiguration;
  public EmitterConfiguration emitterConfiguration;
  public CustomEventConfiguration customEventConfiguration;
  public NetworkRequestTrackingConfiguration networkRequestTrackingConfiguration;

  public ConfigurationBundle(String namespace, NetworkConfiguration networkConfiguration, TrackerConfiguration trackerConfiguration) {
    this.namespace = namespace;
    this.networkConfiguration = networkConfiguration;
    this.trackerConfiguration = trackerConfiguration;
  }

  /** The configurations that are set, in the order a tracker applies them. */
  public List<Configuration> getConfigurations() {
    List<Configuration> list = new ArrayList<>();
    Configuration[] all = {networkConfiguration, trackerConfiguration, subjectConfiguration, sessionConfiguration,
        emitterConfiguration, customEventConfiguration, networkRequestTrackingConfiguration};
    for (Configuration configuration : all) {
      if (configuration != null) {
        list.add(configuration);
      }
    }
    return list;
  }
}
