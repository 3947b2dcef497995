package share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Opens Instagram's story composer with the image at [uri] as its background; throws
 * ActivityNotFoundException when Instagram is not installed.
 */
fun showInstagram(uri: Uri, host: Activity) {
    val intent = Intent("com.instagram.share.ADD_TO_STORY")
        .setDataAndType(uri, "image/*")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    host.startActivity(intent)
}

/** Shows the string [resId] as a short toast. */
fun showToast(resId: Int, host: Activity) {
    Toast.makeText(host, resId, Toast.LENGTH_SHORT).show()
}
