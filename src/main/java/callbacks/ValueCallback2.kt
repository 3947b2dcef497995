/*
 * CompletableCallback with no added members; BaseCallback is already inherited through it.
 */
package callbacks

interface ValueCallback2<T, V : Any> : CompletableCallback<T, V>, BaseCallback<V>
