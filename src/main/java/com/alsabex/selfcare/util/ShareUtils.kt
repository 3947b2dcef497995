package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import share.ShareTarget
import share.SocialPackage
import toast.ToastHelper

/**
 * The share helpers under the one name their callers use: the sharing of SocialMediaUtils, the
 * share-target dialog of DialogHelper and the image and toast helpers of ToastHelper.
 */
object ShareUtils {

    /** A share target the user picked in the share dialog. */
    interface ShareCallback : DialogHelper.ShareCallback

    @JvmStatic
    val instance: SocialMediaUtils
        get() = SocialMediaUtils

    @JvmStatic
    fun createShareDialog(context: Context, shareApplications: ArrayList<ShareTarget>?,
            onClickListener: DialogHelper.ShareCallback?, shareTitle: String): MaterialAlertDialogBuilder =
        DialogHelper.createShareDialog(context, shareApplications, onClickListener, shareTitle)

    @JvmStatic
    fun createWatermarkedBitmap(context: Context, text: String): Bitmap? = SocialMediaUtils.createWatermarkedBitmap(context, text)

    @JvmStatic
    fun loadBitmap(context: Context, name: String): Bitmap? = ToastHelper.loadBitmap(context, name)

    @JvmStatic
    fun shareContent(context: Context?, imageUri: Uri?, referText: String) = SocialMediaUtils.shareContent(context, imageUri, referText)

    /** The image with its text, to the app the user picks. */
    @JvmStatic
    fun shareImage(context: Context?, imageUri: Uri?, text: String) = SocialMediaUtils.shareContent(context, imageUri, text)

    @JvmStatic
    fun shareEventArticle(activity: Activity?, title: String?, eventName: String?, summary: String?, eventDetails: String?,
            eventId: String?, image: Uri?) = SocialMediaUtils.shareEventArticle(activity, title, eventName, summary, eventDetails, eventId, image)

    /** A ready message to the default chat apps. */
    @JvmStatic
    fun shareWithDefaults(activity: Activity?, title: String?, message: String?, eventName: String?, eventId: String?, image: Uri?) =
        SocialMediaUtils.shareMessageToChats(activity, title, message, eventName, eventId, image)

    /**
     * A text (with its subject) to the app the user picks among [sharePackages]; the poster goes to
     * the apps that take an image. The referral code is not part of the message.
     */
    @JvmStatic
    fun shareToApps(activity: Activity?, title: String?, content: String?, referralCode: String?, subject: String?,
            poster: Uri?, sharePackages: List<SocialPackage>?) =
        SocialMediaUtils.shareMessageToChats(activity, title, content, subject, null, poster, sharePackages)

    @JvmStatic
    fun shareToInstagram(uri: Uri, context: Context) = ToastHelper.shareToInstagram(uri, context)

    @JvmStatic
    fun showToast(resId: Int, context: Context?) = ToastHelper.showToast(resId, context)
}
