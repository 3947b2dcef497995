/*
 * Contract for downloading an eSIM by activation code, managing its broadcast receivers and
 * reporting status.
 */
package app.esim

interface ESimManager {

    interface ESimCallback {
        fun onSuccess()
        fun onFailure()
        fun onStarted()
    }

    fun downloadEsim(activationCode: String)
    fun registerReceivers()
    fun unregisterReceivers()
    fun isEsimEnabled(): Boolean
    fun getFeatures() : Map<String, String>
}
