/*
 * Declares the tracking callbacks a screen reports; only trackPageLoaded has a default, which does
 * nothing.
 */
package analytics5

interface AnalyticsTracker {
    fun trackViewLoaded()
    fun trackPageLoaded(duration: Long) {}
    fun trackChangeEmailClick()
    fun trackSendEmailClick()
    fun trackViewPdfClick()
    fun trackChangeCardClick()
    fun logException(message: String?, throwable: Throwable)
}
