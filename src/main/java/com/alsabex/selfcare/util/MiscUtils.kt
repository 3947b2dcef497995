/*
 * Helpers for the self-care screens: avatar loading, support email and voicemail actions, bill PDF
 * opening, and formatting of dates and times. The avatar functions share one stored value, the
 * avatar external id in UserPreferences. An id starting with "default" is mapped to a bundled
 * drawable through getAvatarResId, and any other id is loaded with Glide from a server path built
 * by UrlGenerator. The drawable of the currently stored id serves as the placeholder while
 * loading. updateAvatar is the only function here that writes that id; the other avatar functions
 * only read it.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Base64
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.network2.UrlGenerator
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences
import com.bumptech.glide.Glide
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity
import com.kddi.kdla.jp.R
import device.DateFormatter
import fonts.FontLoader
import app.analytics2.AnalyticsManager
import menu2.ActionRunnable
import org.koin.java.KoinJavaComponent.inject
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object MiscUtils {

fun getAvatarBorderWidth(): Int {
    val res = AmApplication.getContext().resources
    return res.getDimensionPixelSize(R.dimen.avatar_border_width)
}

fun formatMonthDay(date: Date?): String {
    try {
        if (date != null) {
            val tz = TimeZone.getDefault()
            // The pattern prints month and day as two digits, each followed by the quoted literal
            // characters, using the device's default time zone; a null date skips this and yields
            // "".
            val df = SimpleDateFormat("MM'\u6708' dd'\u65e5'")
            df.timeZone = tz
            return df.format(date)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

/**
 * Null, empty and unrecognised ids all map to the first default drawable, so "default7" or "xyz"
 * gives ic_profile_avatar_default1.
 */
fun getAvatarResId(imageSource: String?): Int {
    return if (!TextUtils.isEmpty(imageSource)) {
        when (imageSource) {
            "default2" -> R.drawable.ic_profile_avatar_default2
            "default3" -> R.drawable.ic_profile_avatar_default3
            "default4" -> R.drawable.ic_profile_avatar_default4
            "default5" -> R.drawable.ic_profile_avatar_default5
            else -> R.drawable.ic_profile_avatar_default1
        }
    } else R.drawable.ic_profile_avatar_default1
}

/**
 * Builds the support email body with the user's name
 */
fun getSupportEmailBody(): String {
    // inject returns a lazy holder, and the preferences are only resolved when .value is read
    // below.
    val secPreferences = inject<SecurePreferences>(SecurePreferences::class.java)
    val context = AmApplication.getContext()
    val fullName = secPreferences.value.fullName
    return if (!TextUtils.isEmpty(fullName)) {
        // The second format argument is passed as an empty string, so only the name fills the
        // template.
        context.getString(R.string.support_email_body_text1, fullName, "")
    } else {
        context.getString(R.string.support_email_body_text2)
    }
}

fun getSupportEmailSubject(): String {
    val context = AmApplication.getContext()
    // Locale.US keeps the SDK number in ASCII digits whatever the device locale is, giving
    // "Android <release> (SDK <n>)".
    val androidVersion = String.format(Locale.US, "Android %s (SDK %d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
    val userPreferences = CredentialsPreferences(context)
    // The subject reads as the subject text, the stored phone number, then " (" app name " v"
    // fixed version ", " Android info ")".
    return StringBuilder(context.getString(R.string.support_email_subject_text))
            .append(userPreferences.fullPhoneNumber)
            .append(" (")
            .append(context.getString(R.string.app_name))
            .append(" v").append("1.42.0-JP")
            .append(", ")
            .append(androidVersion)
            .append(")")
            .toString()
}

/**
 * The input is a bare UTC time of day. It is given today's UTC date and a Zulu suffix, for example
 * "<today>T09:30:00", which becomes "<today>T09:30:00.000Z", and then it is printed in the device
 * zone with the device's 12- or 24-hour time format. Empty input or a failed parse returns "".
 */
fun formatUtcTimeToLocal(date_time: String?): String {

    if (TextUtils.isEmpty(date_time)) {
        return ""
    }

    var res = ""
    val gmtTz = TimeZone.getTimeZone("UTC")
    val cal = Calendar.getInstance()
    cal.timeZone = gmtTz
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    dateFormat.timeZone = gmtTz
    // The date is taken from the current UTC instant, so the zone offset applied is the one in
    // force today.
    val dateStr = dateFormat.format(cal.time)

    val streTime = "${dateStr}T${date_time}.000Z"
    val dataZulu = DateFormatter.parse(streTime)

    try {
        if (dataZulu != null) {
            val tz = TimeZone.getDefault()
            val df = DateFormat.getTimeFormat(AmApplication.getContext())
            df.timeZone = tz
            res = df.format(dataZulu.time)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return res
}


fun getRobotoFont(bold: Boolean): Typeface? {
    val id = if(bold) R.font.roboto_bold else R.font.roboto
    return FontLoader.load(id, AmApplication.getContext())
}

/**
 * Validates is string blank
 */
fun isBlank(value: String?): Boolean {
    return null == value || value.trim().isEmpty()
}

/**
 * Check is list null or empty
 */
fun isListEmpty(list: List<*>?): Boolean {
    return null == list || list.isEmpty()
}


fun dialVoicemail(context: Context?, number: String) {
    if (!TextUtils.isEmpty(number) && context != null) {
        // Each "#" is percent-encoded before the number is shown in the dialog and handed to
        // ActionRunnable.
        val newNumber = number.replace("#", Uri.encode("#"))
        try {
            // The dialog has an empty title and shows the number as its message. Confirm runs the
            // call action, cancel does nothing, and any exception while building it is only
            // logged.
            val dialog = DialogHelper.buildDialog(context
                    , ""
                    , newNumber
                    , ActionRunnable(newNumber, 2, context)
                    , NoOpRunnable()
                    , context.getString(R.string.support_voicemail_call)
                    , context.getString(R.string.cancel)
            )
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * ACTION_SENDTO with mailto: data limits the chooser to email apps.
 */
fun sendSupportEmail(context: Context, to: String?, subject: String?, content: String?) {
    val pm = context.packageManager
    if (pm != null) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        val data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(to))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, content)
        emailIntent.data = data
        // The analytics event is tracked before the resolve check, so it is recorded even when no
        // email app exists and nothing opens.
        AnalyticsManager.trackHelpEmailSent()
        if (emailIntent.resolveActivity(pm) != null) {
            context.startActivity(emailIntent)
        }
    }
}

/**
 * An empty or null method is treated as base64, and any other method does nothing. The PDF is
 * written to a fixed file name, replacing an earlier copy, and its file URI is passed to
 * BillPDFViewActivity as "bill_file".
 */
fun openBillPdf(fragmentActivity: FragmentActivity?, method: String?, encodedPdfContent: String?) {
    var method = method
    if (TextUtils.isEmpty(method)) {
        method = "base64"
    }
    val sfile = "bill_file.pdf"
    if ("base64".equals(method, ignoreCase = true)) {
        var fos: FileOutputStream? = null
        try {
            val dir = File(AmApplication.getContext().filesDir, "/Circles/Docs/.profiles/.my")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, sfile)
            if (file.exists()) {
                file.delete()
            }

            // Invalid base64 throws here, which lands in the catch and shows the error dialog when
            // an activity is present.
            val bytesToWrite = Base64.decode(encodedPdfContent, 0)
            fos = FileOutputStream(file)
            fos.write(bytesToWrite)
            fos.flush()

            val path = Uri.fromFile(file)
            val intent = Intent(fragmentActivity, BillPDFViewActivity::class.java)
            intent.putExtra("bill_file", path.toString())

            // With a null activity the file is still written but no screen opens.
            fragmentActivity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            if (fragmentActivity != null) {
                DialogHelper.showResDialog(R.string.bill_pdf_open_file_error_header
                        , fragmentActivity
                        , R.string.bill_pdf_open_protected_file_error).show()
            }
        } finally {
            // The stream is closed whether or not writing succeeded, and close errors are only
            // logged.
            try {
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

/**
 * Returns without loading when the view is null or the id is empty; otherwise it loads without
 * changing the stored id.
 */
fun loadAvatar(avatarView: ImageView?, imageSource: String?) {
    if (null == avatarView) {
        return
    }
    if (TextUtils.isEmpty(imageSource)) {
        return
    }

    val context = avatarView.context
    val userPreferences = UserPreferences(context)
    val currentImageSource = userPreferences.getAvatarExternalId()

    if (null != imageSource && imageSource.startsWith("default")) {
        val avatarImage = getAvatarResId(imageSource)
        (Glide.with(avatarView) as GlideRequestManager)
                .load(avatarImage)
                .placeholder(getAvatarResId(currentImageSource))
                .circleCrop()
                .into(avatarView)
    } else {
        val path = "api/v3/profile/image/get/" + imageSource + "/"
        val avatarUrl = UrlGenerator().getUrl(path, false, false)
        (Glide.with(avatarView) as GlideRequestManager)
                .load(avatarUrl)
                .placeholder(getAvatarResId(currentImageSource))
                .circleCrop()
                .into(avatarView)
    }
}

fun loadCachedAvatar(avatarView: ImageView?) {
    if (null == avatarView) {
        return
    }

    val context = AmApplication.getContext()
    val userPreferences = UserPreferences(context)
    val currentImageSource = userPreferences.getAvatarExternalId()
    val imagePath = userPreferences.getAvatarLocalPath()
    // When the local file is absent, fileUri stays null and is passed to Glide as is.
    var fileUri: Uri? = null
    val imagefile = File(imagePath)
    if (imagefile.exists()) {
        fileUri = Uri.fromFile(imagefile)
    }

    (Glide.with(avatarView) as GlideRequestManager)
            .load(fileUri)
            .placeholder(getAvatarResId(currentImageSource))
            .circleCrop()
            .into(avatarView)
}

fun updateAvatar(avatarView: ImageView, imageSource: String?) {
    val context = avatarView.context
    val userPreferences = UserPreferences(context)
    val previousImageSource = userPreferences.getAvatarExternalId()
    // The new id is stored before loading, while the previous one is kept for the placeholder.
    userPreferences.setAvatarExternalId(imageSource)

    if (imageSource != null && imageSource.isNotEmpty()) {
        if (imageSource.startsWith("default")) {
            val avatarImage = getAvatarResId(imageSource)
            (Glide.with(avatarView) as GlideRequestManager)
                    .load(avatarImage)
                    .placeholder(getAvatarResId(previousImageSource))
                    .circleCrop()
                    .into(avatarView)
        } else {
            val path = "api/v3/profile/image/get/" + imageSource + "/"
            val avatarUrl = UrlGenerator().getUrl(path, false, false)
            (Glide.with(avatarView) as GlideRequestManager)
                    .load(avatarUrl)
                    .placeholder(getAvatarResId(previousImageSource))
                    .circleCrop()
                    .into(avatarView)
        }
    } else {
        // A null or empty id clears both stored avatar values, yet the image shown is the drawable
        // of the previous id. For example, a previous "default3" and a new "" display default3
        // while nothing remains stored.
        userPreferences.setAvatarLocalPath(null)
        userPreferences.setAvatarExternalId(null)
        val avatarImage = getAvatarResId(previousImageSource)
        (Glide.with(avatarView) as GlideRequestManager)
                .load(avatarImage)
                .circleCrop()
                .into(avatarView)
    }
}

fun avatarBorderWidth(): Int = getAvatarBorderWidth()

/**
 * Plain load with no placeholder or crop.
 */
fun loadImage(imageView: ImageView, url: String?) {
    (Glide.with(imageView) as GlideRequestManager).load(url).into(imageView)
}
}
