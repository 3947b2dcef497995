package fingerprint

import android.content.Context
import fingerprint.FingerprintHelper as Reader

/** Static checks of the device's fingerprint reader, as the settings screen and start-up tasks make them. */
object FingerprintSupport {
    object FingerprintHelper {
        /** The reader for this context, or null without a context. */
        @JvmStatic
        fun getFingerprintManager(context: Context?): Reader? = context?.let { Reader(it) }

        @JvmStatic
        fun isHardwareDetected(reader: Reader): Boolean = reader.isHardwareDetected

        @JvmStatic
        fun hasEnrolledFingerprints(reader: Reader): Boolean = reader.hasEnrolledFingerprints()
    }
}
