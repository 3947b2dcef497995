/*
 * Supplies the SessionDetails values from fixed strings, the app config, the device identifier and
 * the installed app's label. Every overridden property is a getter. All of them except
 * refreshToken return a value fixed when the object is built. refreshToken asks DeviceIdentifier
 * for the device UUID with the stored context on each read. The app label is looked up once,
 * through the AmApplication singleton rather than the passed context.
 */
package app.session

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.config.AppConfig
import app.session2.SessionDetails
import com.alsabex.selfcare.AmApplication
import device.DeviceIdentifier

class AppInfo(val context: Context, config: AppConfig) : SessionDetails {

  /**
   * Read once from config at construction, so later changes to extraUriT are not seen; locale
   * returns this value.
   */
  private val sessionToken: String = config.extraUriT

  private val channel = "MobApp_Disc_V1"

  // Label of the installed application, or a placeholder when the package can't be resolved
  private val appName: String = run {
    // The label lookup runs once, during construction, and uses the application singleton, not the
    // context parameter.
    val packageManager = AmApplication.getInstance().packageManager
    val info: ApplicationInfo? = try {
      packageManager.getApplicationInfo(AmApplication.getInstance().packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
      null
    }
    (if (info != null) packageManager.getApplicationLabel(info) else "(unknown)") as String
  }
  private val appVersion: String = "1.42.0-JP"
  private val market: String = "japan"

  /**
   * accessToken yields the fixed channel string.
   */
  override val accessToken get() = channel

  /**
   * Not cached: each read calls DeviceIdentifier again with the constructor's context.
   */
  override val refreshToken get() = DeviceIdentifier.getDeviceUuid(context)

  override val sessionId get() = appVersion

  override val locale get() = sessionToken

  /**
   * countryCode yields the resolved app label, or "(unknown)".
   */
  override val countryCode get() = appName

  override val environment get() = market
}
