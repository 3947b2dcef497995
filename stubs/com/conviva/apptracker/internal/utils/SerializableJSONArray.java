/*
 * Stand-in for the Conviva app tracker (com.conviva.apptracker), which no registry serves: only the
 * members that the app's merged tracker files (analytics2, remoteconfig, app/remoteconfig,
 * tracker/emitter) use, written from those callers.
 */
package com.conviva.apptracker.internal.utils;

import org.json.JSONArray;

/** A JSON array that survives Java serialization (kept as its text). */
public class SerializableJSONArray implements java.io.Serializable {
  private final String json;

  public SerializableJSONArray(JSONArray array) {
    this.json = array.toString();
  }

  public JSONArray a() throws org.json.JSONException {
    return new JSONArray(json);
  }
}
