/*
 * Callback that receives a text message when an eSIM error is reported.
 */
package app.esim

interface ESimErrorListener {
    fun onError(message : String)
}
