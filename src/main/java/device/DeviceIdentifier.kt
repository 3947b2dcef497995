/*
 * Builds a device id and caches it in private shared preferences. getId delegates to
 * getDeviceUuid, which reuses the stored value or else derives a new one from ANDROID_ID and the
 * current time and stores it.
 */
package device

import android.content.Context
import android.provider.Settings
import config.ApiConfig
import java.util.UUID

object DeviceIdentifier {
    fun getId(context: Context?): String = getDeviceUuid(context)

    fun getDeviceUuid(context: Context?): String {
        context?.let {
            val sharedPreferences =
                it.getSharedPreferences("permanent_device_uuid_preference", Context.MODE_PRIVATE)
            var uuid = sharedPreferences.getString("device_uuid", "")

            if (uuid.isNullOrBlank()) {

                // Need to generate uuid
                val androidId = Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
                // The UUID's high bits are the ANDROID_ID hash and its low bits the clock, so a
                // regenerated id differs from the earlier one.
                uuid = if (androidId != null) {
                    val deviceUuid = UUID(androidId.hashCode().toLong(), System.currentTimeMillis())
                    deviceUuid.toString() + "com.example.deviceid"
                } else {
                    ApiConfig.fallbackIdPrefix() + "com.example.deviceid"
                }
                sharedPreferences.edit().putString("device_uuid", uuid).apply()
            }

            return uuid
        }

        // With no context, nothing is read or stored, and the fallback id is built again on each
        // call.
        return ApiConfig.fallbackIdPrefix() +
                "com.example.deviceid"
    }
}
