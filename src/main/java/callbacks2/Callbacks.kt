/*
 * Holds an optional close callback that receives a value of type T.
 */
package callbacks2

data class Callbacks<T>(val onClose: ((T) -> Unit)? = null) {
}
