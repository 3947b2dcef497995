/*
 * Zero-argument source of nullable V, plus a get returning non-null V and completion.
 */
package callbacks

interface ValueSource<V : Any> : BaseCallback<V>, () -> V? {
    fun onComplete()

    fun get(): V
}
