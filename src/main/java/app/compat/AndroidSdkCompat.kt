/*
 * Reads the platform SDK level by reflection, giving null if the field is missing, non-Int or not
 * positive.
 */
package app.compat

import app.platform.SdkCompatBase

class AndroidSdkCompat : SdkCompatBase() {
  object SdkInt {
    val sdkInt: Int? = runCatching {
      Class.forName("android.os.Build\$VERSION")
        .getField("SDK_INT")
        .get(null)
    }.getOrNull()
      ?.let { it as? Int }
      ?.takeIf { it > 0 }
  }
}
