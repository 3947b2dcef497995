package version

/** Gives the app's version name, as the API requests carry it. */
interface VersionProvider {
    fun getAppVersion(): String
}
