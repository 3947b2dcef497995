/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package tracker.emitter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tracker's work off the calling thread: execute() in order on one thread, submit() on a
 * pool of threadCount threads. A task that throws is logged through a LogErrorHandler under its
 * tag (isDebug: as a report).
 */
public final class BackgroundExecutor {
    public static ExecutorService singleThreadExecutor;
    public static ExecutorService executor;
    public static int threadCount = 2;
    public static int logLevel = 2;

    /** Handles the error of a task that threw. */
    public interface ErrorHandler {
        void handleError(Throwable throwable);
    }

    public static synchronized void execute(String tag, boolean isDebug, Runnable task) {
        if (singleThreadExecutor == null) singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(guard(tag, isDebug, task));
    }

    public static void execute(Runnable task, String tag) {
        execute(tag, false, task);
    }

    public static synchronized void submit(String tag, boolean isDebug, Runnable task) {
        if (executor == null) executor = Executors.newFixedThreadPool(Math.max(threadCount, 1));
        executor.execute(guard(tag, isDebug, task));
    }

    private static Runnable guard(String tag, boolean isDebug, Runnable task) {
        ErrorHandler handler = new LogErrorHandler(isDebug, tag);
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                handler.handleError(t);
            }
        };
    }
}
