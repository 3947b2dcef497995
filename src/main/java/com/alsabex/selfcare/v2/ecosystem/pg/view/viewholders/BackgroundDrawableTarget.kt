/*
 * Glide target for views that are not ImageViews: a loaded drawable becomes the view's background.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

class BackgroundDrawableTarget(view: View) : ViewTarget<View, Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val drawable: Drawable = resource
       view.setBackground(drawable)
    }

    /**
     * On clear, the given drawable, possibly null, replaces the background.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        view.setBackground(drawable)
    }
}
