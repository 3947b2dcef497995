/*
 * Receives a callback function name through onTokenRefreshed.
 */
package app.webauth

interface TokenCallback {
    fun onTokenRefreshed(callbackFunctionName: String)
}
