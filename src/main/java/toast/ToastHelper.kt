package toast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.util.FileUtils

/**
 * Small UI helpers the screens share: toasts, permission checks, whether notifications are on,
 * sharing an image (to Instagram or any app), and a view or asset turned into an image.
 */
object ToastHelper {

    private const val INSTAGRAM = "com.instagram.android"

    /** The application context, for toasts asked for without one. */
    private var appContext: Context? = null

    @JvmStatic fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic fun showToast(context: Context?, message: CharSequence?) {
        val ctx = context ?: appContext ?: return
        Toast.makeText(ctx, message ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic fun showToast(resId: Int, context: Context?) {
        val ctx = context ?: appContext ?: return
        showToast(ctx, ctx.getString(resId))
    }

    @JvmStatic fun show(context: Context?, message: CharSequence?) = showToast(context, message)
    @JvmStatic fun show(resId: Int, context: Context?) = showToast(resId, context)
    @JvmStatic fun showMessage(resId: Int, context: Context?) = showToast(resId, context)

    @JvmStatic fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic fun hasPermissions(context: Context, vararg permissions: String) = permissions.all { hasPermission(context, it) }

    /** Whether the user lets the app show notifications. */
    @JvmStatic fun isEnabled(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()
    @JvmStatic fun isActivityUsable(context: Context) = isEnabled(context)

    @JvmStatic fun getColor(colorRes: Int, context: Context) = ContextCompat.getColor(context, colorRes)

    /** Opens Instagram's share with the image at [uri]; throws ActivityNotFoundException without Instagram. */
    @JvmStatic fun shareToInstagram(uri: Uri, context: Context) {
        context.grantUriPermission(INSTAGRAM, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            setPackage(INSTAGRAM)
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    @JvmStatic fun grantUriPermission(uri: Uri, context: Context) = shareToInstagram(uri, context)

    /** Lets the user pick an app to share the image at [uri] with. */
    @JvmStatic fun shareImage(uri: Uri, activity: Activity) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(send, null))
    }

    /** The image in the app's assets named [name], or null. */
    @JvmStatic fun loadBitmap(context: Context, name: String): Bitmap? =
        try { context.assets.open(name).use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }

    /** What [view] shows, saved as an image file that other apps may read; null when that fails. */
    @JvmStatic fun captureView(context: Context?, view: View): Uri? {
        val ctx = context ?: view.context
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return FileUtils.getUriFromBitmap2(ctx, bitmap, "share_${System.currentTimeMillis()}.png")
    }

    @JvmStatic fun fromView(context: Context?, view: View) = captureView(context, view)
    @JvmStatic fun createUri(context: Context?, view: View) = captureView(context, view)
    @JvmStatic fun takeScreenshot(context: Context?, view: View) = captureView(context, view)
}
