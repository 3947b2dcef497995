package androidx.appcompat.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import io.reactivex.exceptions.Exceptions

/**
 * The app's helpers that the shrinker merged into one holder. An instance is the tracker's
 * default logger delegate.
 */
class j_2 : api.LoggerDelegate {
    override fun error(tag: String, message: String) { android.util.Log.e(tag, message) }

    override fun debug(tag: String, message: String) { android.util.Log.d(tag, message) }

    override fun verbose(tag: String, message: String) { android.util.Log.v(tag, message) }

    companion object {
        private val YOUTUBE_ID = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})")

        /** Shows [view] when [visible], else hides it (gone). */
        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /** The exception that a failed [status] stands for; resolvable when it has a resolution. */
        @JvmStatic
        fun apiException(status: Status): Exception = ApiExceptionUtil.fromStatus(status)

        /** Rethrows [error] at once when it is fatal (a VirtualMachineError and the like). */
        @JvmStatic
        fun throwIfFatal(error: Throwable) = Exceptions.throwIfFatal(error)

        /** [value] rounded half away from zero. */
        @JvmStatic
        fun N(value: Float): Int = if (value > 0) (value + 0.5f).toInt() else (value - 0.5f).toInt()

        /** The video id of a YouTube link (or a bare 11-character id), or null. */
        @JvmStatic
        fun youTubeVideoId(url: String?): String? {
            if (url == null) return null
            if (url.matches(Regex("[A-Za-z0-9_-]{11}"))) return url
            return YOUTUBE_ID.find(url)?.groupValues?.get(1)
        }

        /** Opens [url] in the app that views it (the browser, the YouTube app). */
        @JvmStatic
        fun openUrl(context: Context, url: String?) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return)))
        }
    }
}
