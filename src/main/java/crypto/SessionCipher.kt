package crypto

import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256-GCM for the saved session token: the key is the SHA-256 of the given key text, each
 * result is a fresh 12-byte IV followed by the ciphertext and its tag. Any failure gives null.
 */
object SessionCipher {
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128
    private val random = SecureRandom()

    private fun keyOf(key: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")

    @JvmStatic
    fun encrypt(plain: ByteArray, key: String): ByteArray? = try {
        // An IV starting with '{' would make the stored middle part start with "ey", which
        // CredentialsPreferences reads as a session not encrypted yet (about 1 in 4,096 tokens).
        val iv = ByteArray(IV_SIZE).also { do random.nextBytes(it) while (it[0] == '{'.code.toByte()) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), GCMParameterSpec(TAG_BITS, iv))
        iv + cipher.doFinal(plain)
    } catch (e: GeneralSecurityException) {
        null
    }

    @JvmStatic
    fun decrypt(encrypted: ByteArray, key: String): ByteArray? = try {
        if (encrypted.size <= IV_SIZE) null else {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), GCMParameterSpec(TAG_BITS, encrypted, 0, IV_SIZE))
            cipher.doFinal(encrypted, IV_SIZE, encrypted.size - IV_SIZE)
        }
    } catch (e: GeneralSecurityException) {
        null
    }
}
