/*
 * Two-argument callback function returning nullable V, with a reset hook added.
 */
package callbacks

interface ResettableCallback<D, E, V : Any> : BaseCallback<V>, (D, E) -> V? {
    fun reset()
}
