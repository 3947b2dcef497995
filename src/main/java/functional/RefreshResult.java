/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package functional;

/** A refresh's value with the state it came from. */
public final class RefreshResult<V, S> {
    public final V value;
    public final S state;

    public RefreshResult(V value, S state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public String toString() {
        return "RefreshResult(" + value + ", " + state + ")";
    }
}
