/*
 * Base store for one named SharedPreferences file, offering typed getters and putters, logging of
 * most writes and an encrypted-string pair. Each access reopens the file through sharedPrefs,
 * whose mode depends on the clearOnLogout flag. Encrypted strings are ciphered with a key hashed
 * from the device UUID, Base64-encoded without line wraps and saved as plain strings through
 * commitString; getDecryptedString reverses these steps. Subclasses may override clearAll and
 * invalidate.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import crypto.PayloadCipher
import device.DeviceIdentifier
import logging.AppLogger

abstract class SharedPrefsStore(context: Context, prefName: String?, clearOnLogout: Boolean = false) {

    /**
     * Computed once per instance as a SHA-256 hash of the device UUID's UTF-8 bytes; reads through
     * getDecryptedString only succeed if this matches the key used by putEncryptedString.
     */
    val encryptionKey: String = EzKryptHasher.hash(
        DeviceIdentifier.getDeviceUuid(context).toByteArray(Charsets.UTF_8),
        DigestAlgorithm.SHA256
    )

    val appContext: Context = context.applicationContext
    val prefName: String? = prefName
    val encrypted: Boolean = clearOnLogout

    val sharedPrefs: SharedPreferences
        get() {
            // encrypted holds the clearOnLogout argument; when true the file opens in
            // MODE_MULTI_PROCESS, otherwise in MODE_PRIVATE.
            val mode = if (encrypted) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
            return appContext.getSharedPreferences(prefName, mode)
        }

    open fun clearAll() {
        sharedPrefs.edit().clear().apply()
    }

    open fun invalidate() {
        // Default implementation clears all preferences.
        clearAll()
    }

    fun commitString(key: String, value: String?, commit: Boolean = false) {
        sharedPrefs.edit().apply { putString(key, value) }.also {
            // With commit false the write is queued asynchronously by apply(); with commit true it
            // is written synchronously by commit(), whose success result is discarded.
            if (!commit) it.apply() else it.commit()
        }
        AppLogger.tag("LocalSharedPreferences")
            .log("saveString: mPrefName=$prefName, key=$key, value=$value, sync=$commit")
    }

    fun getBoolean2(key: String?) = sharedPrefs.getBoolean(key, false)

    fun getBooleanOr(key: String, default: Boolean) = sharedPrefs.getBoolean(key, default)

    fun getInt2(key: String?) = sharedPrefs.getInt(key, 0)

    fun getIntOr(key: String, default: Int) = sharedPrefs.getInt(key, default)

    fun getLong2(key: String?) = sharedPrefs.getLong(key, 0L)

    fun getLongDefault(key: String?) = sharedPrefs.getLong(key, 0L)

    fun getLong(key: String?) = getLong2(key)

    fun putLong(key: String?, value: Long) = putLong2(key, value)

    fun putString(key: String, value: String?, commit: Boolean) = commitString(key, value, commit)
    fun putBoolean(key: String, flag: Boolean) {
        sharedPrefs.edit().apply { putBoolean(key, flag) }.also { it.apply() }
        AppLogger.tag("LocalSharedPreferences")
            .log("saveString: mPrefName=$prefName, key=$key, value=$flag")
    }

    fun putInt(value: Int, key: String) {
        sharedPrefs.edit().apply { putInt(key, value) }.also { it.apply() }
        AppLogger.tag("LocalSharedPreferences")
            .log("saveString: mPrefName=$prefName, key=$key, value=$value")
    }

    fun putLong2(key: String?, value: Long) {
        sharedPrefs.edit().putLong(key, value).also { it.apply() }
    }

    fun putString(key: String, value: String?) = commitString(key, value, false)

    fun getDecryptedString(key: String): String {
        val raw = getRawString(key)
        // A blank stored value is returned unchanged without Base64 decoding.
        if (raw.isBlank()) return raw

        val decoded = Base64.decode(raw, Base64.NO_WRAP)
        // If decryption returns null, an empty string is returned.
        return PayloadCipher.decrypt(decoded, encryptionKey)?.toString(Charsets.UTF_8)
            ?: ""
    }

    fun removeValue(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    fun getRawString(key: String): String = sharedPrefs.getString(key, "") ?: ""

    fun getString(key: String): String = getRawString(key)

    fun putEncryptedString(key: String, value: String, commit: Boolean = false) {
        // A blank value is not stored, so any existing entry is kept; if encryption returns null
        // nothing is written either.
        if (value.isBlank()) return
        val encrypted = PayloadCipher.encrypt(value.toByteArray(Charsets.UTF_8), encryptionKey)
        encrypted?.let {
            val b64 = Base64.encodeToString(it, Base64.NO_WRAP)
            commitString(key, b64, commit)
        }
    }
}
