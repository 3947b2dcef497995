/*
 * Logs the namespaces-and-state result of the bootstrap refresh at debug level, appended to a
 * fixed message.
 */
package remoteconfig;

import functional.ConsumerListener;
import functional.RefreshResult;
import analytics2.DiagnosticLogger;

public final class NamespacesCreatedCallback implements ConsumerListener {
    @Override
    public void accept(Object refreshResult) {
        DiagnosticLogger.debug("e", "Created namespaces: default " + (RefreshResult) refreshResult);
    }
}
