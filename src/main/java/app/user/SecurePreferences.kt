/*
 * Keeps user profile fields in the "secure_prefs" file, read and written through the store's
 * encrypted string calls. fullName combines the first and last names. KeyMigration copies legacy
 * profile values from UserPreferences, injected lazily from Koin, into this store and removes them
 * from the old one. It records completion under migration_status.
 */
package app.user

import android.content.Context
import app.prefs.SharedPrefsStore
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import device.DeviceIdentifier
import org.koin.java.KoinJavaComponent

class SecurePreferences(context: Context) : SharedPrefsStore(context, "secure_prefs") {

	init {
		val encryptionKey =
			EzKryptHasher.hash(
				DeviceIdentifier.getDeviceUuid(this.appContext).toByteArray(Charsets.UTF_8),
				DigestAlgorithm.SHA256
			)
	}

	val firstName: String
		get() = getDecryptedString("first_name")

	val fullName: String
		get() {
			var firstName = firstName
			val lastName = getDecryptedString("last_name")
			firstName =
				if (firstName.isBlank()) if (lastName.isBlank()) "" else lastName else if (lastName.isBlank()) firstName else "$firstName $lastName"
			return firstName
		}

	fun setLastName(lName: String) {
		putEncryptedString("last_name", lName)
	}

	inner class KeyMigration {
		private val migrationPrefs: Lazy<UserPreferences> =
				KoinJavaComponent.inject(UserPreferences::class.java)
		private val legacyKeys: kotlin.collections.ArrayList<String> = kotlin.collections.arrayListOf(
			"user_email",
			"first_name",
			"last_name",
			"customer_identification",
			"dob"
		)

		// Moves the non-blank legacy values into this encrypted store once
		fun migrate() {
			if (sharedPrefs.getInt("migration_status", 0) == 0) {
				val keysToMigrate = run<Map<String, String>>() {
					val keysToMigrate =
						hashMapOf<String, String>()
					for (key in legacyKeys)
						keysToMigrate[key] = migrationPrefs.value.getRawString(key)
					keysToMigrate.entries.filterNot { it.value.isBlank() }.associate { (k, v) -> k to v }
				}.entries.map { (key, value) ->
					putEncryptedString(key, value)
					migrationPrefs.value.removeValue(key)
				}
				// Set even when nothing was copied, so later calls skip the copy; blank legacy
				// values stay in UserPreferences.
				putInt(1, "migration_status")
			}
		}
	}
}
