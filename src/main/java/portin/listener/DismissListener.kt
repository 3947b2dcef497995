/*
 * One no-argument dismissal callback for implementers to receive.
 */
package portin.listener

interface DismissListener {
    fun onDismiss()
}
