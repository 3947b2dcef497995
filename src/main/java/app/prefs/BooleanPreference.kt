package app.prefs

/**
 * Manages a single Boolean value in SharedPreferences.
 *
 * @param preferences The SharedPrefsStore instance to use for persistence. This is
 * responsible for interacting with the Android SharedPreferences system.
 * @param key The key under which the boolean value is stored.
 */
class BooleanPreference(
    preferences: SharedPrefsStore,
    key: String?
) {
    /**
     * Every read and write goes through this store's SharedPreferences, and nothing is cached
     * here.
     */
    val preferences: SharedPrefsStore
    val key: String?

    /** The default value to return if a value is not found for the key. */
    val defaultValue = false

    /**
     * The getter for the property. Retrieves the boolean value from SharedPreferences.
     *
     * @return The boolean value for the key, or the default value if the key does not exist.
     */
    var value: Boolean
        get() = preferences.sharedPrefs.getBoolean(key, defaultValue)

        /**
         * The setter for the property. Saves the boolean value to SharedPreferences.
         *
         * @param value The boolean value to save.
         */
        set(value) {
            // apply() updates memory at once but writes to disk asynchronously, so a read right
            // after sees the new value.
            preferences.sharedPrefs.edit().putBoolean(key, value).apply()
        }

    fun get() = value

    fun set(value: Boolean) {
        this.value = value
    }

    /**
     * Returns a string representation of the delegate, including the key and default value.
     * This is useful for debugging.
     */
    override fun toString(): String {
        return "[$key(default=$defaultValue)=$value]"
    }

    /**
     * Runs after the property initializers, so the fields are assigned once per instance.
     */
    init {
        this.preferences = preferences
        this.key = key
    }

}
