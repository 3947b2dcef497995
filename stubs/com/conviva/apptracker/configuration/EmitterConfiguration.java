/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.configuration;

import com.conviva.apptracker.emitter.BufferOption;
import java.util.HashMap;
import java.util.Map;

/** How events are batched, stored and sent. */
public class EmitterConfiguration implements Configuration {
  public int emitRange = 150;
  public BufferOption bufferOption = BufferOption.DefaultGroup;
  /** The app's own event store, when it keeps one. */
  public timing.EventStore eventStore;
  public long byteLimitPost = 40000;
  public long byteLimitGet = 40000;
  public int threadPoolSize = 15;
  public Map<Integer, Boolean> customRetryForStatusCodes = new HashMap<>();
  public boolean serverAnonymisation;
  public boolean disableEventCaching;

  /** A copy with the same values. */
  public EmitterConfiguration a() {
    EmitterConfiguration copy = new EmitterConfiguration();
    copy.emitRange = emitRange;
    copy.bufferOption = bufferOption;
    copy.eventStore = eventStore;
    copy.byteLimitPost = byteLimitPost;
    copy.byteLimitGet = byteLimitGet;
    copy.threadPoolSize = threadPoolSize;
    copy.customRetryForStatusCodes = new HashMap<>(customRetryForStatusCodes);
    copy.serverAnonymisation = serverAnonymisation;
    copy.disableEventCaching = disableEventCaching;
    return copy;
  }
}
