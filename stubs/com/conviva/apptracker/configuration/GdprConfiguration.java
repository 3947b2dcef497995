/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.util.Basis;

/** The GDPR context attached to events. */
public class GdprConfiguration implements Configuration {
  public Basis basisForProcessing;
  public String documentId;
  public String documentVersion;
  public String documentDescription;
}
