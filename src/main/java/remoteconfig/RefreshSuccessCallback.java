/*
 * Consumer for refreshes started by RemoteConfigManager's scheduled timer task; each result it
 * receives produces one debug log line and nothing else.
 */
package remoteconfig;

import functional.ConsumerListener;
import functional.RefreshResult;
import analytics2.DiagnosticLogger;
import analytics2.TrackerManager;

public final class RefreshSuccessCallback implements ConsumerListener {
    @Override
    public final void accept(Object refreshResult) {
        RefreshResult result = (RefreshResult) refreshResult;
        TrackerManager trackerManager = RemoteConfigManager.defaultTracker;
        DiagnosticLogger.debug("e", "remoteConfigTimerTask refresh success callback");
    }
}
