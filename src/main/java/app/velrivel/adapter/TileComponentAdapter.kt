/*
 * Shows a list of tile components in a RecyclerView, with one view class for each component
 * subtype. getItemViewType maps each component's runtime class to a type constant, and
 * onCreateViewHolder builds the matching view for it. onBindViewHolder then passes the component
 * and the shared ActionListener to that view's bind. Assigning components does not notify the
 * adapter, so the caller has to call a notify method afterwards.
 */
package app.velrivel.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ActionListener
import app.velrivel.view.ActionIconRightView
import app.velrivel.view.ComponentView
import app.velrivel.view.ElevatedCardDetailListView
import app.velrivel.view.ElevatedCardImageView
import app.velrivel.view.ImageComponentView
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent

class TileComponentAdapter(val renderer: ActionListener) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	companion object {
		const val TYPE_IMAGE_COMPONENT = 0
		const val TYPE_ELEVATED_CARD_DETAILS_LIST_COMPONENT = 1
		const val TYPE_ELEVATED_CARD_IMAGE_COMPONENT = 2
		const val TYPE_ACTIONICON_RIGHT_COMPONENT = 3
	}

	/**
	 * It starts empty, so the item count is zero until a list is assigned.
	 */
	var components: List<AbsComponent> = emptyList()

	override fun getItemViewType(position: Int): Int {
		// Any AbsComponent subtype not listed here throws UnsupportedOperationException as soon as
		// it reaches layout.
		return when (components[position]) {
			is TileImageComponent -> TYPE_IMAGE_COMPONENT
			is TileElevatedCardDetailListComponent -> TYPE_ELEVATED_CARD_DETAILS_LIST_COMPONENT
			is TileElevatedCardImageComponent -> TYPE_ELEVATED_CARD_IMAGE_COMPONENT
			is TileActionIconRightComponent -> TYPE_ACTIONICON_RIGHT_COMPONENT
			else -> throw UnsupportedOperationException(
				"I don't know how to handle this type yet" + components[position]
			)
		}
	}

	override fun getItemCount(): Int {
		return components.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// This cast holds because onCreateViewHolder only returns TileViewHolder instances.
		val viewHolder = holder as TileViewHolder
		val component = components[position]
		viewHolder.componentView.bind(component, renderer)
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): RecyclerView.ViewHolder {
		// The else branch is reached only if a value outside the four type constants is passed in.
		return when (viewType) {
			TYPE_IMAGE_COMPONENT -> {
				TileViewHolder(ImageComponentView(parent.context))
			}
			TYPE_ELEVATED_CARD_DETAILS_LIST_COMPONENT -> {
				TileViewHolder(ElevatedCardDetailListView(parent.context))
			}
			TYPE_ELEVATED_CARD_IMAGE_COMPONENT -> {
				TileViewHolder(
					ElevatedCardImageView(parent.context)
				)
			}
			TYPE_ACTIONICON_RIGHT_COMPONENT -> {
				TileViewHolder(ActionIconRightView(parent.context))
			}
			else -> throw UnsupportedOperationException("this is just a fallback from getItemViewType()")
		}
	}

	inner class TileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		/**
		 * Every view passed in must implement ComponentView, or creating the holder throws
		 * ClassCastException.
		 */
		val componentView = view as ComponentView

		init {
			// Views are built from a context alone, so the holder gives them full-width,
			// wrap-content layout params.
			view.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
		}
	}
}
