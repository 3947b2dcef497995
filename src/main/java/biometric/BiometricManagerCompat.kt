package biometric

import android.hardware.biometrics.BiometricManager
import fingerprint.LegacyBiometricManager

/** Whether the device can authenticate with a biometric: the platform manager from API 29, the fingerprint one before. */
sealed class BiometricManagerCompat {

    abstract fun canAuthenticate(): Boolean

    class Current(private val manager: BiometricManager) : BiometricManagerCompat() {
        @Suppress("DEPRECATION")
        override fun canAuthenticate() = manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    class Legacy(private val manager: LegacyBiometricManager) : BiometricManagerCompat() {
        override fun canAuthenticate() = manager.canAuthenticate()
    }
}
