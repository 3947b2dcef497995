/*
 * Holds one untyped request object and reads it differently for each interface. As a
 * LocationStateListener it treats the object as a LocationState and reports whether a result
 * exists and is available. As LocationCallbacks it treats the object as a LocationSettingsRequest.
 * It passes that request, with a callback built around the caller's LocationRequestResult, to the
 * service obtained from the client.
 */
package analytics2;

import android.os.RemoteException;

import apicommon.BaseClient;
import apicommon.LocationCallbacks;
import apicommon.Preconditions;
import apiinternal.LocationResult;
import apiinternal.LocationState;
import apiinternal.LocationStateListener;
import callbacks.ResultCallbackWrapper;

import com.google.android.gms.location.LocationSettingsRequest;

import java.util.HashMap;

import tasks.LocationRequestResult;

public final class LocationSettingsHandler implements LocationCallbacks, LocationStateListener {
  public Object request;

  public LocationSettingsHandler(final Object request) {
    this.request = request;
  }

  public LocationSettingsHandler() {
    request = new HashMap<>();
  }

  @Override
  public final boolean isResolutionAvailable() {
    final LocationState state = (LocationState) request;
    final LocationResult r = state.result;
    // False while there is no result yet, as well as when the result reports not available.
    return r != null && r.isAvailable();
  }

  @Override
  public final void requestLocationSettings(final com.google.android.gms.common.api.a_2.e client, final Object listener) throws RemoteException {
    LocationSettingsRequest r = (LocationSettingsRequest) request;
    BaseClient gmsClient = (com.google.android.gms.internal.location.p_2) client;
    LocationRequestResult callback = (LocationRequestResult) listener;
    ResultCallbackWrapper wrapper = new ResultCallbackWrapper(callback);
    // The connection check runs before the request's null check, so it is the first to fail.
    gmsClient.checkConnected();
    // The request must be non-null to pass this check.
    Preconditions.checkArgument("locationSettingsRequest can't be null nor empty.", r != null);
    com.google.android.gms.internal.location.o_2 callback2 = new com.google.android.gms.internal.location.o_2(wrapper);
    ((com.google.android.gms.internal.location.g_2) gmsClient.getService()).y(r, callback2);
  }
}
