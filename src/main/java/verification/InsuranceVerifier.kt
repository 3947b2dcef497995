package verification

/**
 * The insurance step of the travel-card email verification (onboarding ViewClickDispatcher 18):
 * in the insurance flow, the continue button hands on to it before the screen's own continue.
 */
interface InsuranceVerifier {
    fun onContinue()
}
