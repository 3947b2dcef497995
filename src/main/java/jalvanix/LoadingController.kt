package jalvanix

/** Analytics of the card order (onboarding) flow: form, e-mail check, order outcome, PIN set. */
interface LoadingController {
    fun trackViewOrderDetail()
    fun trackViewEmailVerify(email: String)
    fun trackClickOrderSuccessContinue()
    fun trackViewBrokenForm()
    fun trackViewOrderSuccess()
    fun trackViewEmailOtp()
    fun trackClickEmailVerify()
    fun trackViewPending()
    fun trackViewAcctPinSet()
}
