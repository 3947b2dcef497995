/*
 * Binds an AddonTile item to the quilt_comp_addon_tile layout. createViewHolder resolves the
 * required child views into an AddonTileBinding, or throws an exception naming the first one that
 * is missing. bindViewHolder casts the holder's binding back to AddonTileBinding and fills it from
 * the item's data. Click handling goes through ActionClickListener and TooltipClickListener, both
 * given this delegate, and images load through the repository's glideManager.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.quilt.QuiltRepository
import com.alsabex.quilt.repo.model.components.AddonTile
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.AddonTileBinding
import views.setVisibleOrGone
import androidx.viewbinding.ViewBindings

class AddonTileDelegate(val delegate: QuiltRepository) : ComponentDelegate(), ActionDispatcher {
    /**
     * The repository getter returns the constructor's QuiltRepository, which is the same instance
     * whose glideManager loads the images below.
     */
    override val repository get() = delegate
    override fun getLayoutId() = R.layout.quilt_comp_addon_tile

    override fun matchesItem(item: Any): Boolean {
        return item is AddonTile
    }
    /**
     * Children are checked in a fixed order, and id is updated before each lookup so the exception
     * reports the view whose lookup returned null. For example, if addonCtaImage is present but
     * addonDescription is missing, the message names addonDescription. The barrierRight Barrier is
     * only checked for presence and is not kept in the binding.
     */
    override fun createViewHolder(
        view: View): ViewBinding {
        // id of the view being looked up, reported if it is missing
        var id = R.id.addonCtaImage
        val ctaImage = ViewBindings.findChildViewById(view, R.id.addonCtaImage) as ImageView?
        if (ctaImage != null) {
            id = R.id.addonDescription
            val description = ViewBindings.findChildViewById(view, R.id.addonDescription) as TextView?
            if (description != null) {
                id = R.id.addonInfoIcon
                val infoIcon = ViewBindings.findChildViewById(view, R.id.addonInfoIcon) as ImageView?
                if (infoIcon != null) {
                    id = R.id.addonLabel
                    val label = ViewBindings.findChildViewById(view, R.id.addonLabel) as MaterialCardView?
                    if (label != null) {
                        id = R.id.addonLabelText
                        val labelText = ViewBindings.findChildViewById(view, R.id.addonLabelText) as TextView?
                        if (labelText != null) {
                            id = R.id.addonSubtitle
                            val subtitle = ViewBindings.findChildViewById(view, R.id.addonSubtitle) as TextView?
                            if (subtitle != null) {
                                id = R.id.addonTitle
                                val title = ViewBindings.findChildViewById(view, R.id.addonTitle) as TextView?
                                if (title != null) {
                                    id = R.id.addonType
                                    val type = ViewBindings.findChildViewById(view, R.id.addonType) as MaterialCardView?
                                    if (type != null) {
                                        id = R.id.barrierRight
                                        if (ViewBindings.findChildViewById(view, R.id.barrierRight) as Barrier? != null) {
                                            // The root must be a MaterialCardView or this cast
                                            // throws ClassCastException; it is passed twice, as
                                            // the binding's root and as its container.
                                            val container = view as MaterialCardView
                                            return AddonTileBinding(container, ctaImage, description, infoIcon, label,
                                                labelText, subtitle, title, type, container)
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

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val binding = (holder as ComponentHolder.BindingHolder).binding as AddonTileBinding
        item as AddonTile
        // A null action clears the container's click listener, so a view bound earlier to an item
        // with an action does not keep that listener.
        item.action?.let {
            binding.container.setOnClickListener(ActionClickListener(this, 0, it))
        } ?: binding.container.setOnClickListener(null)
        item.data?.let {

            // A blank color string gives a white type card; any other value goes to
            // Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
            if(it.color.isBlank()){
                binding.type.setCardBackgroundColor(Color.WHITE)
            } else{
                binding.type.setCardBackgroundColor(Color.parseColor(it.color))
            }


            binding.title.text = it.title

            val secondaryDescription = it.secondaryDescription

            // The title line limit is 3 whenever description is non-empty. With an empty
            // description it is 3 if secondaryDescription is non-empty and 6 if it is null or
            // empty, so description "" with secondaryDescription null gives 6.
            if(it.description.isEmpty()){
                binding.title.maxLines = if(secondaryDescription != null && secondaryDescription.isNotEmpty()) 3 else 6
            } else{
                binding.title.maxLines = 3
            }

           binding.subtitle.text = it.subtitle


            // Description is first shown only if it is non-empty. A non-null secondaryDescription
            // then replaces its text and decides its visibility, so description "A" with
            // secondaryDescription "" ends up hidden.
            binding.description.text = it.description
            binding.description.setVisibleOrGone(it.description.isNotEmpty())

            if (secondaryDescription != null) {
                binding.description.text = secondaryDescription
                binding.description.setTextColor(
                    when (it.secondaryDescriptionType) {
                        AddonTile.Data.SecondaryDescriptionType.ACTIVE -> ContextCompat.getColor(binding.description.context, R.color.zero_button_green)

                        AddonTile.Data.SecondaryDescriptionType.INACTIVE -> ContextCompat.getColor(binding.description.context, R.color.uiErr)

                        else -> ContextCompat.getColor(binding.description.context, R.color.circlesPrimary)
                    }
                )
                binding.description.setVisibleOrGone(secondaryDescription.isNotEmpty())
            } else {
                // Without a secondary description the color is reset to circlesPrimary, replacing
                // any color set by an earlier bind of this view.
                binding.description.setTextColor(ContextCompat.getColor(binding.description.context, R.color.circlesPrimary))
            }


            it.tag?.let { tag ->
                binding.labelText.text = tag
                binding.label.visibility = View.VISIBLE

            } ?: run {
                // INVISIBLE rather than GONE keeps the label's space in the layout when there is
                // no tag.
                binding.label.visibility = View.INVISIBLE
            }

            delegate.glideManager
                .load(it.image)
                .dontAnimate()
                .into(binding.ctaImage)

            it.tooltip?.let { tooltip ->
                binding.infoIcon.setOnClickListener(TooltipClickListener(this, 0, tooltip))

                delegate.glideManager
                    .load(tooltip.image)
                    .dontAnimate()
                    .into(binding.infoIcon)

                binding.infoIcon.visibility = View.VISIBLE

            } ?: run {
                // Both tooltip branches set the info icon's listener and visibility, so nothing
                // from an earlier item's tooltip stays on the icon.
                binding.infoIcon.setOnClickListener(null)
                binding.infoIcon.setVisibleOrGone(false)
            }

        }

    }


}
