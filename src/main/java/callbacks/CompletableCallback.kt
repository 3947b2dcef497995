/*
 * Callback that is also a function from T to a nullable V, with disposal.
 */
package callbacks

interface CompletableCallback<T, V : Any> : BaseCallback<V>, (T) -> V? {
    fun dispose()
}
