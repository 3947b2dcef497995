/*
 * Renders ManageTile items as a card with an icon, title, description and an optional coloured
 * status line. A card whose model has an action gets a ClickDispatcher of type TILE_QUICK_ACTION.
 * That dispatcher casts its target back to this delegate and calls handleAction on its
 * QuiltRepository, which also supplies glideManager for the icon. createViewHolder builds a
 * DualCardTextBinding from the card root and four child views.
 */
package com.alsabex.quilt.adapter.cadapters

import delegates.ComponentDelegate
import delegates.ComponentHolder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.quilt.repo.model.components.ManageTile
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import ui.viewbinding.DualCardTextBinding
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

/**
 * ClickDispatcher reads delegate from this class when a tile is clicked, so the repository serves
 * both image loading and action handling.
 */
class ManageTileDelegate(
    val delegate: QuiltRepository

) : ComponentDelegate() {



    override fun getLayoutId() = R.layout.layout_quilt_component_manage_tile

    override fun matchesItem(item: Any) = item is ManageTile

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val model = item as ManageTile

        val binding = (holder as ComponentHolder.BindingHolder).binding as DualCardTextBinding
        // With a null action the listener from an earlier bind of this holder is cleared.
        model.action?.let {
            // The let block ends with setOnClickListener, which returns Unit and never null, so
            // the ?: branch runs only when action is null.
            binding.rootCard.setOnClickListener(
                ClickDispatcher(
                    target = this,
                    type = ClickDispatcher.Companion.TILE_QUICK_ACTION,
                    data = it
                )
            )
        } ?: binding.rootCard.setOnClickListener(null)

        binding.imageView?.let {
            // The icon is loaded only when the binding has an image view.
            delegate.glideManager
                .load(model.data?.image)
                .into(it)
        }
        // The model's title goes to footerText and its description to titleText; null data clears
        // both.
        binding.footerText.text = model.data?.title
        binding.titleText.text = model.data?.description

        // The status line is cleared and hidden before the check, so a recycled card never keeps
        // the previous item's status. It reappears only when secondaryDescription is non-null.
        binding.valueText.text = null
        binding.valueText.visibility = View.GONE
        model.data?.let { data ->
            data.secondaryDescription?.let {
                binding.valueText.text = it
                binding.valueText.visibility = View.VISIBLE

                // Type ACTIVE uses uiSuccess; any other type, null included, uses circlesPrimary.
                // The colour is set each time the text is shown, so a recycled view never keeps
                // the old colour.
                val colorRes = if (data.secondaryDescriptionType == ManageTile.Data.DescriptionType.ACTIVE) {
                    R.color.uiSuccess
                } else {
                    R.color.circlesPrimary
                }

                val resolvedColor = ContextCompat.getColor(binding.valueText.context, colorRes)
                binding.valueText.setTextColor(resolvedColor)
            }

        }








    }

    // Looks up each child view; a missing one fails with its resource name.
    override fun createViewHolder(view: View): ViewBinding {
        // id is updated before each lookup, so the error names the first missing view. label,
        // labelTitle and manage_tile_details_container are only checked for presence. The root
        // must be a MaterialCardView and is passed to the binding twice.
        var id = R.id.label
        if ((ViewBindings.findChildViewById(view, R.id.label) as MaterialCardView?) != null) {
            id = R.id.labelTitle
            if ((ViewBindings.findChildViewById(view, R.id.labelTitle) as TextView?) != null) {
                val cardView = view as MaterialCardView
                id = R.id.manageTileDescription
                val manageTileDescription = ViewBindings.findChildViewById(view, R.id.manageTileDescription) as TextView?
                if (manageTileDescription != null) {
                    id = R.id.manage_tile_details_container
                    if ((ViewBindings.findChildViewById(view, R.id.manage_tile_details_container) as LinearLayout?) != null) {
                        id = R.id.manageTileIcon
                        val manageTileIcon = ViewBindings.findChildViewById(view, R.id.manageTileIcon) as ImageView?
                        if (manageTileIcon != null) {
                            id = R.id.manageTileStatus
                            val manageTileStatus = ViewBindings.findChildViewById(view, R.id.manageTileStatus) as TextView?
                            if (manageTileStatus != null) {
                                id = R.id.manageTileTitle
                                val manageTileTitle = ViewBindings.findChildViewById(view, R.id.manageTileTitle) as TextView?
                                if (manageTileTitle != null) {
                                    return DualCardTextBinding(
                                        cardView, cardView, manageTileDescription, manageTileIcon,
                                        manageTileStatus, manageTileTitle
                                    )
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
