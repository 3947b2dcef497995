/*
 * Shows an ImageDescriptionCard as a roaming card with a title, an image and a description. When
 * the card's data is null nothing is bound; otherwise the two texts are set and the image URL is
 * loaded into the image view through the repository's Glide manager. The binding is built from
 * three child views looked up in a fixed order.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import databinding.RoamingCardBinding
import app.quilt.QuiltRepository
import api.model.home.ImageDescriptionCard
import androidx.viewbinding.ViewBindings

class UserRoamingCardDelegate(private val delegate: QuiltRepository) : ComponentDelegate() {
    override fun getLayoutId(): Int =
        R.layout.quilt_comp_user_roaming_card_default

    override fun matchesItem(item: Any): Boolean = item is ImageDescriptionCard

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as BindingHolder
        item as ImageDescriptionCard
        item.data?.let { data ->
            val binding = holder.binding as RoamingCardBinding
            binding.titleView.text = data.title
            binding.imageView.let { iv ->
                delegate.glideManager
                    .load(data.imageUrl)
                    .into(iv)
            }
            binding.descriptionView.text = data.description
        }
    }

    override fun createViewHolder(view: View): LayoutBinding {
        // Looks up description, then image, then title, moving missingId ahead of each step so the
        // thrown error names the first view not found. The image and title ids come from the
        // zendesk chat library's R class rather than the app's, so the layout has to use those
        // ids.
        var missingId = R.id.description
        val descriptionView = ViewBindings.findChildViewById(view, R.id.description) as TextView?
        if (descriptionView != null) {
            missingId = zendesk.chat.R.id.image
            val imageView = ViewBindings.findChildViewById(view, zendesk.chat.R.id.image) as ImageView?
            if (imageView != null) {
                missingId = zendesk.chat.R.id.title
                val titleView = ViewBindings.findChildViewById(view, zendesk.chat.R.id.title) as TextView?
                if (titleView != null) {
                    // The root is cast to ConstraintLayout only after all three views are found.
                    return RoamingCardBinding(view as ConstraintLayout, descriptionView, imageView, titleView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
