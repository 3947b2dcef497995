/*
 * Receives a bitmap loaded by Glide and draws the referral code onto it, placed from the percent
 * and coloured from the share code. It saves the result as an image and passes the URI to the
 * Instagram share. If no app can take the share, a toast is shown instead.
 */
package com.alsabex.selfcare.ui.referrals

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alsabex.selfcare.util.FileUtils
import com.kddi.kdla.jp.R
import image.ImageOverlay
import share.showInstagram
import share.showToast

class InstagramShareImageTarget(
    private val percent: Double,
    private val shareCode: String,
    private val referralCode: String,
    private val host: FragmentActivity
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Scales to a fraction: 25.0 gives 0.25 and a bottom margin of 0.285, while any value over
        // 100 falls back to 0.32.
        var percent = (this.percent / 100).toFloat()
        if (percent > 1) {
            percent = 0.32f
        }
        val bottomMargin = percent + 0.035f
        // shareCode is read as the hex digits after '#', and Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        val textColor = Color.parseColor("#$shareCode")
        val icon = ImageOverlay.overlayText(
            resource, referralCode, host,
            bottomMargin, 100, textColor,
            false
        )
        val imgUri = FileUtils.getUriFromBitmap2(
            host,
            icon,
            "bd_ig_share_code"
        )
        try {
            if (imgUri != null) {
                showInstagram(imgUri, host)
            }
        } catch (e: ActivityNotFoundException) {
            showToast(R.string.instagram_not_installed_general, host)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
