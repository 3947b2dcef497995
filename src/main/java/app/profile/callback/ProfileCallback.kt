/*
 * Callback contract that reports either success or a failure message.
 */
package app.profile.callback

interface ProfileCallback {

    fun onCompleted()

    fun onFailed(message: String)

}
