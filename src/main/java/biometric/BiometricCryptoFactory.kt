package biometric

import android.content.Context
import androidx.biometric.BiometricPrompt
import com.kddi.kdla.jp.R

/**
 * The travel-card PIN screen's biometric prompt: its texts, and the callback that hands the
 * outcome to the screen.
 */
object BiometricCryptoFactory {

    fun createPromptInfo(context: Context): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.sphere_pin_biometric_prompt_title))
            .setNegativeButtonText(context.getString(R.string.common_cancel))
            .build()

    /** Success runs [onSuccess]; an error hands its code and message to [onError]. */
    class Callback(
        private val onSuccess: () -> Unit,
        private val onError: (Int, CharSequence) -> Unit
    ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errorCode, errString)
    }
}
