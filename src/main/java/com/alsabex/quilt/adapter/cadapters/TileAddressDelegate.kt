/*
 * Shows a TitleHelpCard as a row with a title and an icon. createViewHolder checks that the layout
 * holds the arrow image and the address text and builds the binding from them. bindViewHolder then
 * fills the binding from the card and sends icon taps to the repository's action handler.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kddi.kdla.jp.R
import ui.viewbinding.ConstraintImageTextBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TitleHelpCard
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class TileAddressDelegate(val delegate: QuiltRepository) : ComponentDelegate() {
    override fun matchesItem(item: Any): Boolean {
        return item is TitleHelpCard
    }

    override fun getLayoutId() = R.layout.quilt_comp_tile_address

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int,
    ) {
        // The casts throw for any holder other than a binding holder or any item other than a
        // TitleHelpCard; matchesItem keeps other items away.
        holder as ComponentHolder.BindingHolder
        item as TitleHelpCard

        (holder.binding as ConstraintImageTextBinding).apply {
            // Null data or a null title leaves the text empty.
            textView.text = item.data?.title
            // A null icon URL or a failed load shows the arrow drawable instead.
            delegate.glideManager
                .load(item.data?.helpIcon?.iconUrl)
                .error(R.drawable.ic_arrow_right_24dp)
                .into(imageView)

            // Only the image responds to taps. The listener is replaced on every bind, so a
            // recycled row acts on its current card.
            imageView.setOnClickListener {
                delegate.handleAction(item.action)
            }
        }
    }

    // Binds the layout's views, failing on the first one that is missing.
    override fun createViewHolder(view: View): ViewBinding {
        // missingId is moved to each view just before that view is looked up, so the thrown
        // message names the first absent one.
        var missingId = R.id.ivNavArrow
        val ivNavArrow: ImageView? = ViewBindings.findChildViewById(view, R.id.ivNavArrow) as ImageView?
        if (ivNavArrow != null) {
            missingId = R.id.tvAddress
            val tvAddress: TextView? = ViewBindings.findChildViewById(view, R.id.tvAddress) as TextView?
            if (tvAddress != null) {
                return ConstraintImageTextBinding(view as ConstraintLayout, ivNavArrow, tvAddress)
            }
        }
        // getResourceName returns the full package:type/name form, which makes the message
        // identify the exact layout id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
