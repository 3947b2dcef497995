package fingerprint

import android.content.Context
import android.hardware.fingerprint.FingerprintManager

/** Fingerprint check for devices before API 29: hardware present and a fingerprint enrolled. */
@Suppress("DEPRECATION")
class LegacyBiometricManager(context: Context) {

    private val manager = context.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager

    fun canAuthenticate(): Boolean =
        manager != null && manager.isHardwareDetected && manager.hasEnrolledFingerprints()
}
