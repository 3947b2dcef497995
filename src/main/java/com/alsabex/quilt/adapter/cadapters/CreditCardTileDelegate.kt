/*
 * Renders TileIconCardComponent items as a credit-card tile with a title, a card description and
 * two remote images. createViewHolder builds a CreditCardTileBinding from the layout's four child
 * views, and bindViewHolder expects a BindingHolder that holds that binding, so it casts without
 * checking. Images load through the glideManager of the shared QuiltRepository.
 */
package com.alsabex.quilt.adapter.cadapters

import delegates.ComponentDelegate
import delegates.ComponentHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kddi.kdla.jp.R
import ui.viewbinding.CreditCardTileBinding
import api.model.home.TileIconCardComponent
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class CreditCardTileDelegate(
    val delegate: QuiltRepository
) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.quilt_comp_tile_credit_card

    /**
     * bindViewHolder relies on this check, since it casts item to TileIconCardComponent without
     * testing it.
     */
    override fun matchesItem(item: Any) = item is TileIconCardComponent

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val model = item as TileIconCardComponent
        val binding = (holder as ComponentHolder.BindingHolder).binding as CreditCardTileBinding

        val data = model.data

        // Title
        binding.tvTitle.visibility =
            if (!data?.title.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.tvTitle.text = data?.title

        // Card number  / description
        binding.tvCardNo.text = model.data?.description



        // Card image
        delegate.glideManager
            .load(data?.cardIcon)
            .into(binding.ivCard)

        // Nav icon
        delegate.glideManager
            .load(data?.navIcon) .error(R.drawable.ic_arrow_right_24dp)
            .into(binding.ivNavArrow)

        // A new listener holding this delegate, 0 and the current model replaces the previous one
        // on every bind, so a recycled view never clicks through with an older model.
        binding.root.setOnClickListener(ActionClickListener2(this, 0, model))
    }

    // Looks up each child view; a missing one fails with its resource name.
    override fun createViewHolder(view: View): ViewBinding {
        // id is updated before each lookup, so the error names the first missing view in order
        // ivCard, ivNavArrow, tvCardNo, tvTitle. The root must be a ConstraintLayout, or the cast
        // throws.
        var id = R.id.ivCard
        val ivCard = ViewBindings.findChildViewById(view, R.id.ivCard) as ImageView?
        if (ivCard != null) {
            id = R.id.ivNavArrow
            val ivNavArrow = ViewBindings.findChildViewById(view, R.id.ivNavArrow) as ImageView?
            if (ivNavArrow != null) {
                id = R.id.tvCardNo
                val tvCardNo = ViewBindings.findChildViewById(view, R.id.tvCardNo) as TextView?
                if (tvCardNo != null) {
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                    if (tvTitle != null) {
                        return CreditCardTileBinding(view as ConstraintLayout, ivCard, ivNavArrow, tvCardNo, tvTitle)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
