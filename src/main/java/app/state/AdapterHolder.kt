/*
 * Pairs a StateAdapter created with each holder and an always-true enabled flag.
 */
package app.state

class AdapterHolder {
    val adapter:StateAdapter = StateAdapter()
    val enabled:Boolean = true
}
