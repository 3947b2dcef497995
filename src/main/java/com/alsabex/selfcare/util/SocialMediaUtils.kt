/*
 * Prepares content for sharing and launches share flows. createWatermarkedBitmap draws centered
 * text onto a bundled image, and shareContent sends text or an image through the system chooser.
 * shareEventArticle composes an event message and passes it to shareMessageToChats, which offers a
 * package list through ShareHelper. The chosen target is then routed to the clipboard, a dedicated
 * image share, a direct intent, or an asynchronous image download that runs before sharing, and
 * each selection is recorded as an analytics event.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.widget.Toast
import com.kddi.kdla.jp.R
import app.analytics2.AnalyticsManager
import links.UrlPatterns
import share.ShareHelper
import share.ShareTarget
import share.SocialPackage
import toast.ToastHelper
import java.io.File
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SocialMediaUtils {

    @JvmStatic
    fun createWatermarkedBitmap(context: Context, text: String): Bitmap? {
        // Returns null if the asset cannot be loaded, and any exception while drawing leaves the
        // unmodified loaded bitmap as the result.
        var newBitmap: Bitmap? = ToastHelper.loadBitmap(context, "ud_rollover_ig.png")
        if (newBitmap != null) {
            try {
                val widthDensity = context.resources.displayMetrics.density
                // Loaded bitmaps may be immutable, so drawing happens on a mutable copy.
                val mutableBitmap = newBitmap.copy(newBitmap.config, true)
                val canvas = Canvas(mutableBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = Color.WHITE
                paint.textSize = (55 * widthDensity) // set font a little larger
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY)
                val bounds = Rect()
                paint.getTextBounds(text, 0, text.length, bounds)
                // Centers the text horizontally and puts its baseline at 31% of the height.
                // Example: width 1080 and text bounds 400 wide give x = 540 - 200 = 340, and
                // height 1920 gives y = 595.2. Text size scales with density, so density 3 gives
                // 165 px.
                val x = (mutableBitmap.width /2) - (bounds.width() /2)
                val y = mutableBitmap.height * 0.31f
                canvas.drawText(text, x.toFloat(), y, paint)
                newBitmap = mutableBitmap
            } catch (e: Exception) {
            }
        }
        return newBitmap
    }

    @JvmStatic
    fun shareContent(context: Context?, imageUri: Uri?, referText: String) {
        context ?: return
        // A Uri.EMPTY value counts as no image, so the share falls back to plain text.
        val hasImage = imageUri != null && Uri.EMPTY != imageUri

        val share = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, referText)
            if (hasImage) {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, imageUri)
            } else {
                type = "text/plain"
            }
        }

        val shareIntent = Intent.createChooser(share, context.getString(R.string.referal_code_send_to))
        // Only text shares have their URLs scanned, and every match in referText is collected in
        // order.
        if (!hasImage) {
            val matcher = UrlPatterns.pattern.matcher(referText)
            val list = ArrayList<String>()
            while (matcher.find()) {
                val temp = matcher.group()
                if (temp != null) list.add(temp)
            }
            if (list.isNotEmpty()) {
                val bundle = Bundle()
                shareIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, bundle)
                // remove all periods "." in brand name of url
                val tempToBeReplaced = context.getString(R.string.circles_life)
                var result: String = referText
                // If any matched URL starts, ignoring case, with the brand string, every
                // occurrence of that string in the text loses its periods. For example, a string
                // "x.y" turns "see x.y/r/1" into "see xy/r/1". Without such a match the text is
                // stored unchanged.
                list.forEach {
                    if (it.startsWith(tempToBeReplaced, true)) {
                        result = referText.replace(tempToBeReplaced, tempToBeReplaced.replace(".", ""))
                    }
                }
                bundle.putString(Intent.EXTRA_TEXT, result)
            }
        }
        context.startActivity(shareIntent)
    }

    fun shareEventArticle(activity: Activity?, title: String?, eventName: String?, summary: String?, eventDetails: String?,
            eventId: String?, image: Uri?) {

        // The details paragraph is added only for non-empty eventDetails, and the other three
        // parts are always appended in this order.
        val text = StringBuilder().apply {
            append(activity?.getString(R.string.ncl_share_event_article_placeholder_body1, eventName, summary))
            if (!eventDetails.isNullOrEmpty() && eventDetails.isNotEmpty()) {
                append(activity?.getString(R.string.ncl_share_event_article_placeholder_body2, eventDetails))
            }
            append(activity?.getString(R.string.ncl_share_event_article_placeholder))
            append(activity?.getString(R.string.circles_download_url))
        }
            .toString()

        // Passing null for the package list selects the default list in shareMessageToChats.
        shareMessageToChats(activity, title, text,
            eventName ?: "", eventId, image, null)
    }

    @JvmOverloads
    @JvmStatic
    fun shareMessageToChats(activity: Activity?, shareTitle: String?, shareMessage: String?, eventT: String?,
            eventId: String?, image: Uri?, addedApps: List<SocialPackage>? = null) {

        // Nothing is launched from a finishing activity.
        if (activity == null || activity.isFinishing) {
            return
        }

        val helper = ShareHelper(activity)

        // Each entry pairs a package name with whether it receives the event image, and
        // "copy.text" is a pseudo-package handled by the clipboard branch. Caller-supplied lists
        // are copied so that the SMS entry below can be added.
        val ignore = addedApps?.toMutableList() ?: arrayListOf<SocialPackage>().apply {
            add(SocialPackage("com.instagram.android", allowsImage = true))
            add(SocialPackage("com.whatsapp", allowsImage = true))
            add(SocialPackage("com.facebook.orca", allowsImage = false))
            add(SocialPackage("com.facebook.mlite", allowsImage = false))
            add(SocialPackage("org.telegram.messenger", allowsImage = true))
            add(SocialPackage("copy.text", allowsImage = true))
        }

        val applicationContext = activity.applicationContext
        // A fixed conversations package is used for one manufacturer and model prefix. Elsewhere
        // the platform default SMS app is used, and a null answer adds nothing.
        val smsPackage: String? = if (!Build.MANUFACTURER.isNullOrEmpty()
            && Build.MANUFACTURER.contains("Sony", false)
            && !android.os.Build.MODEL.isNullOrEmpty()
            && android.os.Build.MODEL.startsWith("E6683", true)
        ) "com.sonyericsson.conversations" else Telephony.Sms.getDefaultSmsPackage(applicationContext)

        smsPackage?.apply {
            ignore.add(SocialPackage(this, allowsImage = true))
        }

        helper.shareToApps(ArrayList(ignore.map { it.name }), object : ShareUtils.ShareCallback {
            override fun onSelect(socialPackage: ShareTarget) {
                val packageName = socialPackage.packageName

                when {
                    packageName == "copy.text" -> {
                        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(activity.getString(R.string.ncl_event_article_invite), shareMessage)
                        clipboard.setPrimaryClip(clip)

                        Toast.makeText(activity, activity.getString(R.string.text_copied), Toast.LENGTH_SHORT).show()
                    }
                    packageName == "com.instagram.android" -> {
                        image?.let { uri ->
                            ToastHelper.shareToInstagram(uri, activity)
                        }
                    }
                    else -> {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            setClassName(packageName, socialPackage.className)
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareMessage)
                        }

                        // Looks up the chosen package in the same list whose names were passed to
                        // the picker, to read its image flag.
                        val app = ignore.first { it.name == packageName }
                        val handlesMedia: Boolean = app.allowsImage

                        // An image is fetched only when the target allows images and an eventId
                        // exists; otherwise the text-only intent starts at once.
                        if (handlesMedia) {
                            if (eventId != null) {
                                val dir = File(activity.filesDir, "/Acme/Images/.temp")
                                if (!dir.exists()) {
                                    dir.mkdirs()
                                }
                                File(dir, "image_sharing_to_chat.jpg").also {
                                    val imageLoader = ImageLoader(activity, eventId)
                                    // Off the main thread, eventId passes through ImageLoader,
                                    // then ImageFileWriter with the temp file, then
                                    // ShareResultMapper. The result and the prepared intent go to
                                    // the success or error handler on the main thread, so this
                                    // branch does not start the intent itself. Every share reuses
                                    // the same file name.
                                    Observable.just(eventId)
                                        .subscribeOn(Schedulers.io())
                                        .map(imageLoader)
                                        .map(ImageFileWriter(it))
                                        .map(ShareResultMapper(activity))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(ShareSuccessHandler(activity, shareIntent), ShareErrorHandler(activity, shareIntent))
                                }
                            } else {
                                activity.startActivity(shareIntent)
                            }
                        } else {
                            activity.startActivity(shareIntent)
                        }
                    }
                }

                // Runs after every branch, so clipboard copies and image shares skipped for a null
                // Uri are tracked too.
                AnalyticsManager.DEFAULT.eventTracker.trackEvent(
                    "eventShared", "Discover", socialPackage.label, eventT, 0
                )
            }
        }, shareTitle.orEmpty())
    }
}
