/*
 * Declares the login-flow analytics events and API timings that a tracker must record.
 */
package app.analytics5

interface AnalyticsTracker {
    fun setUserIdAttribute()
    fun trackLoginPageLoaded()
    fun trackLoginOrRegisterStarted(pageName: String)
    fun trackOtpApiTime(time: Long, pageName: String)
    fun trackRegApiTime(time: Long, pageName: String)
    fun trackLoginSuccess()
}
