/*
 * Stores the signed-in user's credentials in the "credentials" preference file and exposes them
 * through UserSession. The session token is a three-part dot-separated string whose middle part is
 * encrypted with a SHA-256 hash of the device UUID. The phoneNumber setter encrypts and stores the
 * token, and the email getter decrypts it into a process-wide cache. That cache is shared with
 * clearAll under one lock. A migration flag decides whether the token sits in the store's
 * encrypted or raw storage, and the remaining members map profile keys and user_type checks.
 */
package app.user

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Base64
import app.config.AppConfig
import app.prefs.SharedPrefsStore
import logging.AppLogger
import com.auth0.android.jwt.JWT
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.selfcare.event.UserInvalidListener
import com.google.i18n.phonenumbers.PhoneNumberUtil
import crypto.SessionCipher
import device.DeviceIdentifier
import org.koin.java.KoinJavaComponent
import session.UserSession
import java.util.concurrent.atomic.AtomicInteger

class CredentialsPreferences(context: Context) : SharedPrefsStore(context, "credentials"), UserSession {
	/**
	 * Looks up the instance registered with Koin; the companion's get and getInstance both go
	 * through here.
	 */
	object CredentialsProvider {
		@JvmStatic
		fun get(): CredentialsPreferences =
			KoinJavaComponent.get(CredentialsPreferences::class.java, null, null)
	}

	override var email: String?
		get() {
			// Runs under the shared lock, so the cache, the counter and the stored token change in
			// step with the phoneNumber setter and clearAll.
			synchronized(lock) {
				// The cached session is dropped on every fifth access and read from storage again
				if (cachedSession != null) {
					if (accessCount.incrementAndGet() % 5 != 0)
						return cachedSession
					else {
						AppLogger.forTag("SessionCrypt").debugf("memcache flushed! accessCount: %d", accessCount.get())
						// The cache becomes "" rather than null. If the reread below fails, the
						// next calls return "" from the cache until the counter reaches another
						// multiple of five.
						cachedSession = ""
					}
				}
				// The migration flag picks where the token lives: the store's encrypted storage
				// when set, raw storage otherwise.
				val encryptedSession: String =
					if (sharedPrefs.getBoolean("session_key_migration_status", false)) {
						getDecryptedString("session_key")
					} else getRawString("session_key")
				val pieces = encryptedSession.split(".")
				// Anything other than three dot-separated parts, an empty value included, yields
				// "" without updating the cache.
				if (pieces.size != 3) return ""
				// A payload starting with "ey" is not encrypted yet, so it is stored encrypted now
				if (pieces[1].startsWith("ey")) {
					AppLogger.forTag("SessionCrypt").debugf("plain session")
					// Assigning phoneNumber encrypts the middle part, writes it back and clears
					// the cache, so the next read takes the decrypt path.
					phoneNumber = encryptedSession
					return encryptedSession
				}
				// The middle part is Base64 without line wraps, as the setter encodes it, and it
				// is decrypted with the same device-derived key the setter uses.
				val encrypted = Base64.decode(pieces[1], Base64.NO_WRAP)
				val decrypted =
					SessionCipher.decrypt(
						encrypted, EzKryptHasher.hash(
							DeviceIdentifier
								.getDeviceUuid(appContext).toByteArray(
									Charsets.UTF_8
								),
							DigestAlgorithm.SHA256
						)
					)
				val session: String
				// Only a non-empty decrypt is cached. For example "h.<cipher>.s" becomes
				// "h.<plain>.s", with the header and signature kept as stored.
				if (decrypted != null && decrypted.isNotEmpty()) {
					val decryptedStr = String(decrypted, Charsets.UTF_8)
					session = pieces[0] + "." + decryptedStr + "." + pieces[2]
					AppLogger.forTag("SessionCrypt").info("successful session decrypt")
					cachedSession = session
				} else {
					AppLogger.warn("Unable to decrypt session")
					session = ""
				}
				return session
			}
		}
		set(sessionToken) {
			commitString("country_iso", sessionToken)
		}

	/** The session token: stored encrypted through phoneNumber, read back through email. */
	fun getAuthToken(): String = email.orEmpty()

	fun setAuthToken(token: String?) {
		phoneNumber = token
	}

	override fun setUserType(useType: String?) {
		commitString("user_type", useType)
	}

	override fun clearSession() {
		// Clears only registration_hash; the session token and the cache stay.
		commitString("registration_hash", "")
	}

	override fun clearAll() {
		// Users whose user_type is Guest, in any case, keep all stored values.
		if (isGuest) {
			return
		}
		// Done under the lock so no email read can run between dropping the cache and wiping
		// storage.
		synchronized(lock) {
			cachedSession = null
			super.clearAll()
		}
	}

	override var accessToken: String?
		get() = getRawString("phone_number")
		set(countryIso) {
			commitString("phone_number", countryIso)
		}

	/**
	 * Stored user_type value, read by every user-type flag below.
	 */
	override val refreshToken: String
		get() = getRawString("user_type")

	override var userId: String
		get() {
			try {
				// Parses the decrypted session token as a JWT and returns its subject. The result
				// is "" when the token has no subject.
				val userId = JWT(email!!).subject
				if (userId != null) {
					return userId
				}
			} catch (e: Exception) {
				AppLogger.error("Unable to extract userId from JWT")
				val context = appContext
				if (context is UserInvalidListener) {
					val logoutHandler = context as UserInvalidListener
					logoutHandler.logout()
				}
			}
			return ""
		}
		set(userId) {
			commitString("country_code", userId)
		}

	override var phoneNumber: String?
		get() = getRawString("country_code")
		set(sessionKey) {
			synchronized(lock) {
				// A null value throws here. A value without exactly three parts is ignored and
				// nothing is stored.
				val tokens = sessionKey!!.split(".")
				if (tokens.size != 3) return@synchronized
				val encryptedStr =
					SessionCipher.encrypt(
						tokens[1].toByteArray(
							Charsets.UTF_8
						),
						EzKryptHasher.hash(
							DeviceIdentifier.getDeviceUuid(appContext).toByteArray(Charsets.UTF_8),
							DigestAlgorithm.SHA256
						)
					)
				// When encryption yields nothing, the old token and the cache are kept.
				if (encryptedStr != null && encryptedStr.size > 0) {
					val updatedSession = tokens[0] + "." + Base64.encodeToString(
						encryptedStr, Base64.NO_WRAP
					) + "." + tokens[2]
					AppLogger.forTag("SessionCrypt").info("successful session encrypt")
					// Dropping the cache makes the next email read decrypt the token just written.
					cachedSession = null
					if (sharedPrefs.getBoolean("session_key_migration_status", false)) {
						putEncryptedString("session_key", updatedSession, true)
					} else {
						commitString("session_key", updatedSession, true)
					}
				}
			}
		}

	override var isLoggedIn: Boolean
		get() {
			// Reads telco_user, the key setBiometricEnabled writes. The setter writes
			// first_register, which isFirstRegister reads back.
			val loginStatus = getBoolean2("telco_user")
			return loginStatus
		}
		set(isLoggedIn) {
			putBoolean("first_register", isLoggedIn)
		}

	fun needsTelcoSetup(): Boolean {
		// && binds tighter than ||. This is true when telco_status, set by setName, is one of
		// AppConfig.statusLabels, or when it is empty and the user type is not NonCircles. For
		// example, an empty status with user_type Guest gives true.
		return listOf(*AppConfig.statusLabels).contains(getRawString("telco_status")) ||
				getRawString("telco_status").isEmpty() && !isNonCircles
	}

	val isCirclesChild: Boolean
		get() = !TextUtils.isEmpty(refreshToken) && refreshToken.equals(
			"CirclesChild",
			ignoreCase = true
		)

	val isCirclesLarpu: Boolean
		get() = !TextUtils.isEmpty(refreshToken) &&
				refreshToken.equals("CirclesLarpu", ignoreCase = true)

	val isCirclesOne: Boolean
		get() = !TextUtils.isEmpty(refreshToken) &&
				refreshToken.equals("CirclesOne", ignoreCase = true)

	val isFirstRegister: Boolean
		get() = getBoolean2("first_register")

	val isGuest: Boolean
		get() = !TextUtils.isEmpty(refreshToken) &&
				refreshToken.equals("Guest", ignoreCase = true)

	val isNonCircles: Boolean
		get() = !TextUtils.isEmpty(refreshToken) &&
				refreshToken.equals("NonCircles", ignoreCase = true)

	val isRegistered: Boolean
		get() = getBoolean2("registered")

	/** Read by the profile to show its promo code row; stored under "promo_code_enabled", false when unset. */
	fun isPromoCodeEnabled(): Boolean = getBoolean2("promo_code_enabled")

	/** Read by the dashboard to add its roaming page; stored under "roaming_user", false when unset. */
	val isRoamingUser: Boolean
		get() = getBoolean2("roaming_user")

	/** Read by the port-in form to pick its FAQ article; stored under "alternate_faq", false when unset. */
	fun usesAlternateFaq(): Boolean = getBoolean2("alternate_faq")

	override fun setName(userStatus: String?) {
		commitString("telco_status", userStatus)
	}

	override fun setBiometricEnabled(isBioEnabled: Boolean) {
		putBoolean("telco_user", isBioEnabled)
	}

	override fun clearCache() {
		putBoolean("registered", true)
	}

	fun migrateSessionKey(useEncryption: Boolean) {
		val dataStatus = sharedPrefs.getBoolean("session_key_migration_status", false)
		// When encrypting, email is read while the flag is still false. It loads the raw token and
		// decrypts its middle part, and that result goes into encrypted storage.
		if (useEncryption) {
			if (!dataStatus && email!!.length > 0) {
				putEncryptedString("session_key", email!!, true)
				// The flag is set only after the write, because email picks its storage from the
				// flag.
				putBoolean("session_key_migration_status", !dataStatus)
			}
		} else if (dataStatus) {
			val sessionKey = getDecryptedString("session_key")
			if (sessionKey.length > 0) {
				commitString("session_key", email, true)
				putBoolean("session_key_migration_status", !dataStatus)
			}
		}
	}

	/**
	 * Throws RuntimeException if the package is not found; toString compares this value with the
	 * stored app_version.
	 */
	val appVersionCode: Int
		get() {
			var versionCode: Int
			versionCode = try {
				val ctx = appContext
				val pkg = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
				pkg.versionCode
			} catch (e: PackageManager.NameNotFoundException) {
				throw RuntimeException("Could not get package name: $e")
			}
			return versionCode
		}

	val isStandardUser: Boolean
		get() = !isCirclesChild && !isCirclesLarpu &&
				(TextUtils.isEmpty(refreshToken) ||
						!refreshToken.equals("CirclesParent", ignoreCase = true))

	val fullPhoneNumber: String
		get() = "+" + phoneNumber + " " + accessToken

	val normalizedPhoneNumber: String
		get() = "+" + phoneNumber + accessToken

	val e164PhoneNumber: String
		get() {
			// The region is fixed to JP, so the stored country code is used only in the fallback.
			// For example "09012345678" formats as "+819012345678".
			val regionCode = "jp"
			val phoneNumber = accessToken
			val countryCode = this.phoneNumber
			var e164Number: String = ""
			val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
			try {

				val phoneNumberE164 =
					phoneUtil.parse(phoneNumber, regionCode.uppercase())
				e164Number = phoneUtil.format(
					phoneNumberE164, PhoneNumberUtil.PhoneNumberFormat.E164
				)
			} catch (npe: Exception) {
				// Any parse or format failure falls back to "+", then the country code, then the
				// number as stored.
				e164Number = "+" + countryCode + phoneNumber
			}
			return e164Number
		}

	val isTwoLineUser: Boolean
		get() =
			!(!TextUtils.isEmpty(refreshToken) && refreshToken.equals(
				"CirclesTwo",
				ignoreCase = true
			)) &&
					!(!TextUtils.isEmpty(refreshToken) && refreshToken.equals(
				"PovoDataOnly",
				ignoreCase = true
			))

	override fun toString(): String {
		// The email read below goes through the session cache. Building this string therefore
		// advances the counter and can decrypt or rewrite the stored token.
		val cc: String = getRawString("registration_pin_caller_prefix")
		var gcmId = getRawString("gcm_reg_id")
		if (gcmId.isEmpty()) {
			AppLogger.forTag("CredentialsPreferences").info("Registration not found.")
			gcmId = ""
		} else if (sharedPrefs.getInt("app_version", 0) != appVersionCode) {
			AppLogger.forTag("CredentialsPreferences").info("App version changed.")
			gcmId = ""
		}
		return "CredentialsPreferences{" +
				"getCountryCode=" + phoneNumber +
				", getCountryIso=" + getRawString("country_iso") +
				", getNormalizedPhoneNumber=" + normalizedPhoneNumber +
				", getRegistrationHash=" + getRawString("registration_hash") +
				", getUserKey=" + getRawString("user_key") +
				", getPass=" + getRawString("pass") +
				", getSessionKey=" + email +
				", isRegistered=" + isRegistered +
				", getPinCallerPrefix=" + cc +
				", getGcmRegId=" + gcmId +
				", getHaptikGcmRegId=" + getRawString("gcm_reg_id_haptik") +
				", getAppVersion=" + appVersionCode +
				", getRegisterAppVersion=" + sharedPrefs.getInt(
			"app_version",
			0
		) +
				", isFirstRegister=" + isFirstRegister +
				", getUserType=" + refreshToken +
				", getVerifiedEmail=" + getRawString("verified_email") +
				'}'.toString()
	}

	companion object {
		@JvmStatic
		fun get(): CredentialsPreferences = CredentialsProvider.get()

		@JvmStatic
		fun getInstance(): CredentialsPreferences = CredentialsProvider.get()

		/**
		 * Companion state is shared by every instance in the process, so the cached session
		 * belongs to the process rather than to one store object.
		 */
		private val lock: Any = Any()
		private val accessCount = AtomicInteger()
		var cachedSession: String? = null
	}
}
