package location

/**
 * The pending result of a location request: the shared consumer (ConsumerDispatcher's last
 * branch) hands it the value the request delivered, which it keeps as [result].
 */
open class LocationRequestResult {
    var result: Any? = null

    open fun onResult(value: Any?) {
        result = value
    }
}
