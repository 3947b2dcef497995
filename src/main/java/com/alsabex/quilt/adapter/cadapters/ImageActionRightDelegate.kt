/*
 * Binds icon cards into a constrained image view layout. matchesItem claims only IconCard items,
 * createViewHolder builds the binding from the inflated row, and bindViewHolder sets the icon and
 * click handling on each bind. A click is handed to DelegateClickListener, built with this
 * delegate, kind 0 and the card's action.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.quilt.utils.DrawableIcons
import com.kddi.kdla.jp.R
import api.model.home.IconCard
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.ConstraintImageViewBinding
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class ImageActionRightDelegate(val delegate: QuiltRepository) :
    ComponentDelegate() {

    override fun getLayoutId(): Int {
        return R.layout.quilt_component_image_action_right
    }

    override fun matchesItem(item: Any): Boolean {
        return item is IconCard
    }

    override fun bindViewHolder(vh: ComponentHolder, item: Any, position: Int) {
        val data = item as IconCard

        ((vh as ComponentHolder.BindingHolder).binding as ConstraintImageViewBinding).imageView
            .setOnClickListener(null)
        data.action?.let { action ->
            (vh as ComponentHolder.BindingHolder).binding.let {
                (it as ConstraintImageViewBinding).imageView.setOnClickListener(
                    DelegateClickListener(this, 0, action)
                )
            }
        }

        // icon may be null and is still used as the map key. A null or unknown icon falls back to
        // resource id 0.
        data.data?.icon.let { icon ->
            (vh as ComponentHolder.BindingHolder).binding.let {
                (it as ConstraintImageViewBinding).imageView.setImageResource(
                    DrawableIcons.iconIds[icon] ?: 0
                )
            }
        }
    }

    override fun createViewHolder(itemView: View): ViewBinding {
        val id = R.id.image_view
        // The root must be a ConstraintLayout holding a view with id image_view. If that view is
        // missing, the exception names the resource instead of failing later on a null binding.
        val view = ViewBindings.findChildViewById(itemView, id) as ImageView?
        return if (view != null) {
            ConstraintImageViewBinding(itemView as ConstraintLayout, view)
        } else {
            val name = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }
    }
}
