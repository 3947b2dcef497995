package sync

import android.app.Application
import app.account.AccountComponent
import app.accountview.AnalyticsView
import app.apierror.TransportResult
import app.network2.UrlGenerator
import app.user.UserPreferences
import com.alsabex.api.model.account.UserProfileModel
import logging.AppLogger
import java.io.File
import java.net.URL

/**
 * The local copy of the user's avatar (UserPreferences' avatar path): reload downloads the image of
 * the stored avatar id from the server, and a cleared avatar or a deactivation deletes the copy.
 */
class DownloadCache(application: Application, accountComponent: AccountComponent) : AnalyticsView {
    private val preferences = UserPreferences(application)
    private val file = File(application.cacheDir, "avatar")

    /** The default avatars ("default1" ...) are drawables and have no image to download. */
    fun reload() {
        val id = preferences.avatarExternalId
        if (id.isEmpty() || id.startsWith("default")) return
        try {
            val url = UrlGenerator().getUrl("v4/jp/ja/mobile/profile/image/get/$id", false, false)
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            preferences.setAvatarLocalPath(file.absolutePath)
        } catch (e: Exception) {
            AppLogger.tag("DownloadCache").warn(e)
        }
    }

    fun onAvatarCleared() {
        file.delete()
    }

    /** The account was deactivated: its avatar goes with it. */
    override fun refresh() = onAvatarCleared()

    override fun onEvent(data: Any?, message: String) {}

    override fun showBadgeCount(count: Int) {}

    override fun showUserProfile(viewType: TransportResult, data: UserProfileModel?) {}

    override fun trackEvents(eventsData: Map<String, Any?>) {}
}
