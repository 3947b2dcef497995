/*
 * Declares the port-in flow's analytics events, one method per step, so screens can report steps
 * without knowing the analytics backends.
 */
package app.porting

interface PortingTracker {
    fun trackNextButtonClicked()
    fun trackPortInApiFailure()
    fun trackPortInCancelFailure()
    fun trackPortInValidated()

    fun trackPortInScreenViewed()
    fun trackPortInRequested(portingRequestId: String)
    fun trackPortInCalled()
    fun trackPortInCancelled(isCircleSwitch: Boolean)
    fun trackUploadNextDocument()
    fun trackPortInCancelSuccess()
}
