/*
 * A Glide target that, once a bitmap loads, draws the caption onto it in the given color, saves
 * the result through FileUtils and shares the resulting Uri to Instagram. Scale, caption and color
 * are read from their Ref holders when the bitmap arrives, not when the target is built.
 */
package com.alsabex.selfcare.v2.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.alsabex.selfcare.util.FileUtils
import com.kddi.kdla.jp.R
import toast.ToastHelper
import image.ImageOverlay
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class InstagramShareTarget(
    private val scaleRef: Ref.DoubleRef,
    private val captionRef: Ref.ObjectRef<String>,
    private val colorRef: Ref.ObjectRef<String>,
    activity: MainActivity
) : CustomTarget<Bitmap>() {
    private val context: Context = activity
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        // The stored value is divided by 100, so 150.0 becomes 1.5f and 80.0 becomes 0.8f.
        val scale = (scaleRef.element / 100).toFloat()
        // Any scale above 1 is replaced by 0.32f, so 1.5f gives an offset of 0.355f while 0.8f
        // gives 0.835f.
        var relocate = if (scale > 1.0f) 0.32f else scale
        val result =
            ImageOverlay.overlayText(
                bitmap,
                captionRef.element,
                context,
                relocate + 0.035f,
                100,
                Color.parseColor(colorRef.element),
                false
            )
        val stickerUri = FileUtils.getUriFromBitmap2(context, result, "bd_ig_share_code")

        // A null Uri ends the call silently, with no share and no toast.
        stickerUri?.let {
            try {
                ToastHelper.shareToInstagram(it, context)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showToast(R.string.instagram_not_installed_general, context)
            }
        }
    }

    /**
     * The target keeps no reference to the bitmap, so there is nothing to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
