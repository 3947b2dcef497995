package bf

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts a card PIN for the card service: an ISO 9564 format-0 PIN block (the PIN XOR the
 * account digits of [account]) under the zone PIN key [zpk] (hex, double or triple length 3DES).
 */
object PinCipher {
    fun encrypt(pin: String?, account: String, zpk: String): String {
        val digitsOfPin = pin.orEmpty()
        val pinBlock = ("0" + digitsOfPin.length.toString(16) + digitsOfPin).padEnd(16, 'F')
        val digits = account.filter { it.isDigit() }.dropLast(1).takeLast(12).padStart(12, '0')
        val clear = hex(pinBlock).zip(hex("0000$digits")) { a, b -> (a.toInt() xor b.toInt()).toByte() }.toByteArray()
        var key = hex(zpk)
        if (key.size == 16) key += key.copyOf(8)
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "DESede"))
        return cipher.doFinal(clear).joinToString("") { "%02X".format(it) }
    }

    private fun hex(s: String): ByteArray = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
