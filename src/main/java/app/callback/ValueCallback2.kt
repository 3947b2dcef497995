/*
 * Listener for a changed value with a type string, a result map, a count, or an empty result.
 */
package app.callback

interface ValueCallback2 {

    fun onValueChanged(value: Any?, callbackType: String?)

    fun onMapReceived(resultMap: Map<String, Any>?)

    fun onCountReceived(count: Int)

    fun onEmpty()

    /**
     * Only onEmpty can be overridden; the other three methods are final no-ops.
     */
    open class ValueCallbackAdapter : ValueCallback2 {

        final override fun onValueChanged(value: Any?, mode: String?) {}

        final override fun onMapReceived(map: Map<String, Any>?) {}

        final override fun onCountReceived(item: Int) {}

        override fun onEmpty() {}
    }
}
