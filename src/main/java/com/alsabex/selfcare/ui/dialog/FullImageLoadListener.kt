/*
 * Glide callback for FullImageDialog's image. On success it reveals the image and hides the
 * progress and error views. On failure it hides progress and fades the error layout in over 600
 * ms, first dismissing the dialog when autoDismiss is set. Both methods return false, so Glide
 * still applies its own handling of the target.
 */
package com.alsabex.selfcare.ui.dialog

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FullImageLoadListener(val imageDialog: FullImageDialog,
                            val mProgressLayout: View,
                            val mErrorLayout: View,
                            val imageView: CustomImageView) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
        imageView.alpha = 1f
        imageView.visibility = View.VISIBLE
        mProgressLayout.visibility = View.GONE
        mErrorLayout.visibility = View.GONE
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?,
                              target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (imageDialog.autoDismiss) {
            // dialog is null before show(), so the safe call then skips dismissal; the views below
            // are updated either way.
            imageDialog.dialog?.dismiss()
        }
        mProgressLayout.visibility = View.GONE
        mErrorLayout.alpha = 0f
        mErrorLayout.visibility = View.VISIBLE
        mErrorLayout.animate().setDuration(600).alpha(1f)
        return false
    }

}
