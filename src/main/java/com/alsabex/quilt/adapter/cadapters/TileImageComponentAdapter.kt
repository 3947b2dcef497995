package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ui.viewbinding.DualConstraintImageAltBinding
import com.alsabex.api.model.common.Action
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.ActionImageItem
import app.quilt.QuiltRepository
import tracking.ClickTracker

/**
 * Adapter delegate that binds the padded tile image layout to its view holder.
 */
class TileImageComponentAdapter(
  val delegate: QuiltRepository
) : ComponentDelegate() {
  /**
   * returns the layout resource of this component
   */
  override fun getLayoutId(): Int = R.layout.layout_quilt_component_tile_image_padding

  /**
   * accepts only [ActionImageItem] items
   */
  override fun matchesItem(item: Any): Boolean = ((item) is ActionImageItem)

  /**
   * binds an item of Object to a viewholder
   */
  override fun bindViewHolder(
    holder: ComponentHolder,
    item: Any,
    position: Int
  ) {
    // The holder must be a BindingHolder, or the cast throws ClassCastException.
    val holder = holder as ComponentHolder.BindingHolder
    val item: ActionImageItem = (item) as ActionImageItem
    val clickAction: Action? = item.action
    val binding = holder.binding
    // Items without an action get no click listener set here.
    if (clickAction != null) {
      // The one branch of the merged ComponentClickListener that this tile takes.
      (binding as DualConstraintImageAltBinding).root.setOnClickListener { view ->
        ClickTracker.track(view)
        delegate.handleAction(clickAction)
      }
    }

    val data = item.data
    // When data is null, no image load is started.
    if (data != null) {
      delegate.glideManager.load(data.imageUrl).dontAnimate().into((binding as DualConstraintImageAltBinding).imageView)
    }
  }

  /**
   * Wraps the inflated view in its view binding
   */
  override fun createViewHolder(view: View): ViewBinding {
    // The inflated root must be a ConstraintLayout. A missing tileImage child fails at once, with
    // its resource name in the message.
    val root: ConstraintLayout = (view as ConstraintLayout)
    val imageView: ImageView =
        ViewBindings.findChildViewById<ImageView>(view, R.id.tileImage) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tileImage)}")
    // The same ConstraintLayout fills two of the binding's view fields.
    return DualConstraintImageAltBinding(root, root, imageView)
  }
}
