/*
 * Four no-argument tracking calls for the activation flow.
 */
package jalvanix

interface ActivationTracker {

    fun trackClickActivate()
    fun trackViewActivateSuccess()
    fun trackViewSetCardPin()
    fun trackViewActivatePhysical()

}
