/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.emitter;

/** How many events one POST request carries. */
public enum BufferOption {
  DefaultGroup(10);

  private final int size;

  BufferOption(int size) {
    this.size = size;
  }

  public int c() {
    return size;
  }
}
