package app.settings2

import com.alsabex.selfcare.data.local.application.ThemePreviewPreferences
import logging.AppLogger
import java.io.File
import java.net.URL

/**
 * Downloads the theme's header icon into [file] on the coordinator's download thread, then keeps
 * the file's path as "theme_header_icon_file_path". A failed download keeps no path.
 */
class ThemeIconDownloadTask(
    private val coordinator: SettingsCoordinator,
    private val url: String,
    private val file: File,
    private val preferences: ThemePreviewPreferences
) : Runnable {
    override fun run() {
        try {
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            preferences.putString("theme_header_icon_file_path", file.absolutePath)
        } catch (e: Exception) {
            AppLogger.tag("b").warn("theme icon download failed: " + e.message)
            preferences.putString("theme_header_icon_file_path", "")
        }
    }
}
