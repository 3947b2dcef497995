package security

import android.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * The wallet PIN as the server keeps it (the preferences' security code): a PBKDF2 hash of the PIN
 * salted with the user's id, so the PIN itself is never stored or sent.
 */
object PinUtils {
    private const val ITERATIONS = 10_000
    private const val KEY_BITS = 256

    /** The security code of [pin] for the user [userId]. */
    @JvmStatic
    fun encryptPin(userId: String, pin: String): String {
        val spec = PBEKeySpec(pin.toCharArray(), userId.toByteArray(), ITERATIONS, KEY_BITS)
        val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

    /** Whether [pin] is the PIN whose security code is [storedPin]. */
    @JvmStatic
    fun verifyPin(userId: String, pin: String, storedPin: String): Boolean =
        storedPin.isNotEmpty() && encryptPin(userId, pin) == storedPin
}
