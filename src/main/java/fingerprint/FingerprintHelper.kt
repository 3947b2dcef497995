package fingerprint

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import signal.FingerprintCancellation
import javax.crypto.Cipher

/**
 * The device's fingerprint reader, through AndroidX's FingerprintManagerCompat: whether there is
 * one with a finger enrolled, and a scan that reports to a Callback.
 */
class FingerprintHelper(context: Context) {
    private val manager = FingerprintManagerCompat.from(context)

    val isHardwareDetected: Boolean
        get() = manager.isHardwareDetected

    fun hasEnrolledFingerprints(): Boolean = manager.hasEnrolledFingerprints()

    /** Starts a scan; the signal stops it, and the result goes to the callback on the main thread. */
    fun authenticate(crypto: CryptoWrapper?, cancel: FingerprintCancellation?, callback: Callback) {
        manager.authenticate(crypto?.cryptoObject, 0, cancel, callback.compat, null)
    }

    /** The cipher that a successful scan unlocks. */
    class CryptoWrapper(cipher: Cipher) {
        internal val cryptoObject = FingerprintManagerCompat.CryptoObject(cipher)
    }

    /** The outcome of a successful scan. */
    class AuthResult internal constructor(val cipher: Cipher?)

    abstract class Callback {
        open fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {}
        open fun onAuthenticationFailed() {}
        open fun onAuthenticationHelp(helpString: CharSequence) {}
        open fun onAuthenticationSucceeded(result: AuthResult) {}

        internal val compat = object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) =
                this@Callback.onAuthenticationError(errMsgId, errString)

            override fun onAuthenticationFailed() = this@Callback.onAuthenticationFailed()

            override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) =
                this@Callback.onAuthenticationHelp(helpString)

            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) =
                this@Callback.onAuthenticationSucceeded(AuthResult(result.cryptoObject?.cipher))
        }
    }
}
