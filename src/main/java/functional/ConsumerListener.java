/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package functional;

/** Receives one value. */
public interface ConsumerListener<T> {
    void accept(T value);
}
