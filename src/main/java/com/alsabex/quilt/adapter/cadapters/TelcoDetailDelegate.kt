/*
 * Binds a TelcoDetail to a dual-card view. The action card forwards clicks to the repository's
 * handleAction, and the text and icon views are shown or hidden field by field. Images load
 * through the repository's glideManager, and the alert type sets the badge color and the root
 * card's color and visibility. createViewHolder builds the binding by hand, finding each child by
 * id and failing with the id's resource name if one is missing.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import theme.ThemeResources
import com.alsabex.quilt.repo.model.components.TelcoDetail
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import ui.viewbinding.DualCardImageTextBinding
import androidx.viewbinding.ViewBindings

class TelcoDetailDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.layout_quilt_component_telco_detail

    override fun matchesItem(item: Any) = item is TelcoDetail
    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val telco = item as TelcoDetail
        val action = telco.action

        (holder as ComponentHolder.BindingHolder).binding.run {
            (this as DualCardImageTextBinding).run {
                // The else clears the listener, so a reused binding for an item without an action
                // does not keep the previous item's handler.
                action?.let { actionInfo ->
                    actionCard.setOnClickListener {
                        delegate.handleAction(actionInfo)
                    }
                } ?: actionCard.setOnClickListener(null)
                // When data is null, none of the views below are touched, and they keep whatever
                // they showed before.
                telco.data?.run {
                    with(badgeText) {
                        title?.let {
                            text = it

                            setTextColor(
                                ThemeResources.ColorResolver.resolve(
                                    context, when (alertType) {
                                        TelcoDetail.Data.AlertType.HIGH -> R.color.uiErr
                                        TelcoDetail.Data.AlertType.MEDIUM -> R.color.uiWarn
                                        null -> R.color.circlesBlack
                                    }
                                )
                            )

                            // A missing title makes the badge INVISIBLE, which keeps its space,
                            // while a missing subtitle or description below uses GONE.
                            setVisibility(View.VISIBLE)

                        } ?: setVisibility(View.INVISIBLE)
                    }

                    with(footerText) {
                        subtitle?.let {
                            text = it
                            setVisibility(View.VISIBLE)
                        } ?: setVisibility(View.GONE)
                    }

                    with(titleText) {
                        description?.let {
                            text = it
                            setVisibility(View.VISIBLE)
                        } ?: setVisibility(View.GONE)
                    }

                    // The icon also turns INVISIBLE rather than GONE when titleImage is null.
                    titleImage?.let {
                        delegate.glideManager.load(it).into(iconView)
                        iconView.setVisibility(View.VISIBLE)
                    } ?: iconView.setVisibility(View.INVISIBLE)

                    // Unlike titleImage, image is loaded with no null check.
                    delegate.glideManager.load(image).into(imageView)

                    with(rootCard) {
                        // The card is shown only for HIGH or MEDIUM, with the same colors as the
                        // badge text, and is GONE when there is no alert type.
                        when (alertType) {
                            TelcoDetail.Data.AlertType.HIGH -> {

                                setVisibility(View.VISIBLE)

                                setCardBackgroundColor(
                                    ThemeResources.ColorResolver.resolve(
                                        imageView.context, R.color.uiErr
                                    )
                                )
                            }

                            TelcoDetail.Data.AlertType.MEDIUM -> {

                                setVisibility(View.VISIBLE)

                                setCardBackgroundColor(
                                    ThemeResources.ColorResolver.resolve(
                                        imageView.context, R.color.uiWarn
                                    )
                                )
                            }
                            else -> {
                                setVisibility(View.GONE)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createViewHolder(view: View): ViewBinding = view.run {

        // A missing child view fails with the resource name of its id
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            // Callers pick T by the declared type of their variable, and the cast is unchecked, so
            // a view of the wrong class fails with ClassCastException where the result is
            // assigned, not here.
            val child: View? = ViewBindings.findChildViewById(this, id)
            return child as T?
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
        }

        val alert: MaterialCardView = requireChild(R.id.alert)
        val description: TextView = requireChild(R.id.description)
        val icon: ImageView = requireChild(zendesk.chat.R.id.icon)
        val imageTitle: ImageView = requireChild(R.id.imageTitle)
        val subtitle: TextView = requireChild(R.id.subtitle)
        // The inflated view itself must be a MaterialCardView, or this cast throws.
        val root = this as MaterialCardView
        val title: TextView = requireChild(zendesk.chat.R.id.title)

        // root fills two constructor slots: the binding's root and one of its card fields.
        DualCardImageTextBinding(
            root,
            alert,
            description,
            icon,
            imageTitle,
            subtitle,
            root,
            title
        )
    }

}
