/*
 * Handles a config refresh result by casting it to RefreshResult and writing a success debug line;
 * nothing else is done with it.
 */
package analytics2;

import functional.ConsumerListener;
import functional.RefreshResult;

public final class ConfigRefreshListener implements ConsumerListener {

    @Override
    public final void accept(Object result) {
        RefreshResult refreshResult = (RefreshResult) result;
        int status = Tracker.status;
        DiagnosticLogger.debug("g0", "Success of configs refresh on app foreground");
    }
}
