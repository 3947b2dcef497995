package jalvanix

/** Analytics of the passport screens: dashboard, order and activation. */
interface PassportTracker {
    fun trackViewActivationFailure()
    fun trackViewPassportDashboard()
    fun trackClickConfirmActivation()
    fun trackViewActivationPage()
    fun trackClickConfirmOrder()
    fun trackViewActivationSuccess()
    fun trackViewPassportOrderDetail()
}
