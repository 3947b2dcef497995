/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.util;

import java.util.concurrent.TimeUnit;

/** A duration as a value and its unit. */
public class TimeMeasure implements java.io.Serializable {
  public final long value;
  public final TimeUnit unit;

  public TimeMeasure(long value, TimeUnit unit) {
    this.value = value;
    this.unit = unit;
  }

  public long a(TimeUnit toUnit) {
    return toUnit.convert(value, unit);
  }
}
