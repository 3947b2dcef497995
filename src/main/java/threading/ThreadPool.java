/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package threading;

/** The tracker's thread pool types. */
public final class ThreadPool {
    /** Completed with a task's result, or with the exception it threw. */
    public interface ExecutorCallback {
        void set(Object value);

        void setException(Exception e);
    }
}
