/*
 * Binds banner items to a tile with a title, a subtitle and one button. matchesItem claims any
 * BannerModel, and createViewHolder builds a TileButtonBinding from the inflated view.
 * bindViewHolder fills in the text and gives the button a DelegatingClickListener, whose
 * TILE_BUTTON_ACTION branch sends the button's action to this adapter's delegate.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.banner.BannerModel
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import tilebinding.TileButtonBinding
import androidx.viewbinding.ViewBindings

class TileButtonAdapter(
    val delegate: QuiltRepository
) : ComponentDelegate() {

    /**
     * This layout must contain the three ids that createViewHolder checks, or building the holder
     * throws.
     */
    override fun getLayoutId(): Int = R.layout.quilt_comp_tile_button_right

    override fun matchesItem(item: Any) = item is BannerModel

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        // The holder must be a BindingHolder whose binding came from createViewHolder, since the
        // binding is cast to TileButtonBinding below.
        holder as ComponentHolder.BindingHolder
        item as BannerModel

        val data = item.data
        (holder.binding as TileButtonBinding).run {
            title.text = data?.title
            // The subtitle is made visible on every bind, so a reused view that had it hidden
            // shows it again.
            subtitle.text = item.data?.description
            subtitle.visibility = View.VISIBLE

            val tileButton = data?.button
            button.text = tileButton?.title
            // A new listener replaces the previous one on each bind; its payload is null when
            // data, button or action is missing.
            button.setOnClickListener(DelegatingClickListener(owner = this@TileButtonAdapter,
                kind = DelegatingClickListener.TILE_BUTTON_ACTION,
                payload = tileButton?.action))
        }
    }

    // Binds the child views by hand and reports the first one that is missing.
    override fun createViewHolder(view: View): LayoutBinding {
        // missingId is set before each lookup, so when a lookup returns null it already holds that
        // id; if the button exists but tvSubtitle does not, the message names tvSubtitle.
        var missingId = R.id.tv_payment_type_button_title
        val button = ViewBindings.findChildViewById(view, R.id.tv_payment_type_button_title) as Button?
        if (button != null) {
            missingId = R.id.tvSubtitle
            val subtitle = ViewBindings.findChildViewById(view, R.id.tvSubtitle) as TextView?
            if (subtitle != null) {
                missingId = R.id.tvTitle
                val title = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                if (title != null) {
                    // The root view must be a ConstraintLayout for this cast to succeed.
                    return TileButtonBinding(view as ConstraintLayout, button, subtitle, title)
                }
            }
        }
        // getResourceName returns the full package:type/name form of the id for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
