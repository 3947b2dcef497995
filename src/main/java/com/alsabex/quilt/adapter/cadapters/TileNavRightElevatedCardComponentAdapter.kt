/*
 * Binds a ButtonCardItem to the quilt_comp_tile_nav_right_elevated_card layout. createViewHolder
 * builds a CardButtonImagesBinding from the required children, or throws an exception naming the
 * first one that is missing. bindViewHolder fills that binding from the item's data, routing
 * clicks to the QuiltRepository's handleAction and loading images through its glideManager.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.viewbinding.ViewBinding
import api.model.home.ButtonCardItem
import app.quilt.QuiltRepository
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.CardButtonImagesBinding
import views.setVisibleOrGone
import androidx.viewbinding.ViewBindings

class TileNavRightElevatedCardComponentAdapter(val delegate: QuiltRepository): ComponentDelegate(){
    override fun getLayoutId() = R.layout.quilt_comp_tile_nav_right_elevated_card
    override fun matchesItem(item: Any): Boolean  = item is ButtonCardItem

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
       val binding = (holder as ComponentHolder.BindingHolder).binding as CardButtonImagesBinding

        item as ButtonCardItem

        // The card and the arrow share one lambda, so both run handleAction with the item's
        // action. The card stays clickable even when the action is null and the arrow is hidden.
        val detailClick = { delegate.handleAction(item.action) }
        binding.rootView.setOnClickListener(CardClickListener(0, detailClick))

        binding.badgeView.setOnClickListener(ArrowClickListener(0, detailClick))
        binding.badgeView.setVisibleOrGone(item.action != null)

        // Title and description are set even when null and stay visible, while date and message
        // are hidden when null.
        binding.textD.text = item.data?.title
        binding.textB.text = item.data?.description

        binding.textA.text = item.data?.date
        binding.textA.setVisibleOrGone(item.data?.date != null)

        binding.textC.text = item.data?.message
        binding.textC.setVisibleOrGone(item.data?.message != null)


        val btn = item.data?.button
        binding.button.text = btn?.title
        // The button is shown only when it has an action, yet its title is set either way. Its
        // ButtonClickListener of type 0 passes the button's action to this adapter's delegate.
        binding.button.setVisibleOrGone(btn?.action != null)
        binding.button.setOnClickListener(ButtonClickListener(this, 0, btn))

        delegate.glideManager
            .load(item.data?.image)
            .into(binding.iconView)

        // An empty badge URL counts as absent, so both null and "" clear the badge image instead
        // of loading it.
        val rightImage = item.data?.badgeUrl?.takeIf { it.isNotEmpty() }

        if(rightImage != null){
            delegate.glideManager.load(rightImage).into(binding.imageView)
        } else {
            // Clearing the drawable stops an earlier bind's badge from staying on this view.
            binding.imageView.setImageDrawable(null)
        }


    }

    /**
     * Children are checked in a fixed order, and id is set before each lookup so the exception
     * names the first missing view. bar1, sp1 and sp2 are only checked for presence and are not
     * kept. The binding receives ivBadge as imageView and ivNavArrow as badgeView.
     */
    override fun createViewHolder(
        view: View
    ): ViewBinding {
        // id of the view being looked up, reported if it is missing
        var id = R.id.bar1
        if (ViewBindings.findChildViewById(view, R.id.bar1) as Barrier? != null) {
            id = R.id.btnAction
            val button = ViewBindings.findChildViewById(view, R.id.btnAction) as Button?
            if (button != null) {
                id = R.id.ivBadge
                val imageView = ViewBindings.findChildViewById(view, R.id.ivBadge) as ImageView?
                if (imageView != null) {
                    id = R.id.ivImage
                    val iconView = ViewBindings.findChildViewById(view, R.id.ivImage) as ImageView?
                    if (iconView != null) {
                        id = R.id.ivNavArrow
                        val badgeView = ViewBindings.findChildViewById(view, R.id.ivNavArrow) as ImageView?
                        if (badgeView != null) {
                            id = R.id.sp1
                            if (ViewBindings.findChildViewById(view, R.id.sp1) as Space? != null) {
                                id = R.id.sp2
                                if (ViewBindings.findChildViewById(view, R.id.sp2) as Space? != null) {
                                    id = R.id.tvDate
                                    val dateText = ViewBindings.findChildViewById(view, R.id.tvDate) as TextView?
                                    if (dateText != null) {
                                        id = R.id.tvDesc
                                        val descriptionText = ViewBindings.findChildViewById(view, R.id.tvDesc) as TextView?
                                        if (descriptionText != null) {
                                            id = R.id.tvMessage
                                            val messageText = ViewBindings.findChildViewById(view, R.id.tvMessage) as TextView?
                                            if (messageText != null) {
                                                id = R.id.tvTitle
                                                val titleText = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                                                if (titleText != null) {
                                                    // The root must be a MaterialCardView or this cast
                                                    // throws ClassCastException.
                                                    return CardButtonImagesBinding(view as MaterialCardView, button,
                                                        imageView, iconView, badgeView, dateText, descriptionText,
                                                        messageText, titleText)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
