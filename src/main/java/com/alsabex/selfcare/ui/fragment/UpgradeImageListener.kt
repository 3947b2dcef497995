/*
 * Image-load callback for CirclesZeroUpgradeFragment that calls showContent on both success and
 * failure, so the content appears whether or not the image loads. The failure details and target
 * are not used.
 */
package com.alsabex.selfcare.ui.fragment

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import imageloading.ImageLoadListener
import imagetarget.ImageTarget

class UpgradeImageListener(private val fragment: CirclesZeroUpgradeFragment): ImageLoadListener<Drawable> {
    override fun onImageReady(resource: Drawable?) {
        fragment.showContent()
    }

    override fun onImageFailed(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<Drawable>?
    ) {
        fragment.showContent()
    }
}
