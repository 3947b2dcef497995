/*
 * Logs background task errors under a fixed tag and replaces a null localized message with a fixed
 * text; debug handlers pass errors to DiagnosticLogger.report, others to DiagnosticLogger.error.
 */
package tracker.emitter;

import analytics2.DiagnosticLogger;

/**
 * Implementation of {@link BackgroundExecutor.ErrorHandler} that logs task
 * errors through {@link DiagnosticLogger}.
 */
public final class LogErrorHandler implements BackgroundExecutor.ErrorHandler {

    /**
     * Chooses report over error for every handled throwable.
     */
    public final boolean isDebug;

    public final String tag;

    public LogErrorHandler(final boolean isDebug, final String tag) {
        this.isDebug = isDebug;
        this.tag = tag;
    }

    @Override
    public final void handleError(Throwable throwable) {
        String message = throwable.getLocalizedMessage();
        if (message == null) {
            message = "No message provided.";
        }

        if (isDebug) {
            DiagnosticLogger.report(tag, message, throwable);
        }
        else {
            DiagnosticLogger.error(tag, message, throwable);
        }
    }
}
