/*
 * Shows an ImageBannerItem as a centred circular image. createViewHolder binds the tileImage child
 * of the inflated ConstraintLayout, and bindViewHolder loads the item's image URL into it through
 * the repository's Glide manager.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ui.viewbinding.ConstraintCircleImageBinding
import com.bumptech.glide.RequestBuilder
import com.alsabex.commonui.views.CircleImageView
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import api.model.home.ImageBannerItem
import androidx.viewbinding.ViewBindings

class ImageCenterDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int {
        return R.layout.quilt_component_image_center
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ImageBannerItem
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val bindingHolder = holder as ComponentHolder.BindingHolder
        val banner = item as ImageBannerItem
        val imageUrl = banner.data?.imageUrl
        ((delegate.glideManager.load(imageUrl).placeholder(R.drawable.ic_profile_placeholder) as RequestBuilder<*>)
            .dontAnimate() as RequestBuilder<*>)
            .into((bindingHolder.binding as ConstraintCircleImageBinding).avatarView)
    }

    override fun createViewHolder(view: View): ViewBinding {
        val layout = view as ConstraintLayout
        // If tileImage is absent, the NullPointerException names that resource, so a layout
        // mismatch fails when the holder is created rather than at bind time.
        val avatarView = ViewBindings.findChildViewById(view, R.id.tileImage) as CircleImageView?
        if (avatarView == null) {
            val resourceName = view.resources.getResourceName(R.id.tileImage)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ConstraintCircleImageBinding(layout, avatarView)
    }
}
