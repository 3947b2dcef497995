/*
 * Marker interface that fixes Callback to a non-null value type V.
 */
package callbacks

interface BaseCallback<V : Any> : Callback<V>
