/*
 * Shows a list of explore widget components as rows with an icon and a title, and passes each
 * tapped row's item to a listener supplied by the caller. onCreateViewHolder inflates one row
 * layout, onBindViewHolder fills it from the items entry at that position, and getItemCount
 * reports the size of that same list. The adapter reads the caller's items list directly and never
 * calls a notify method itself, so changes to the list reach the screen only after the caller
 * notifies it.
 */
package explore.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R
import explore.ExploreComponentData
import explore.WidgetModel

class ExploreAdapter(
  val items: ArrayList<WidgetModel.WidgetComponentModel<ExploreComponentData>>,
  val itemClickCallback: ItemClickListener
) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Looks up the icon and title views once per inflated row, so binding does not search the view
   * tree again.
   */
  inner class ExploreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.ivExploreIcon)

    val title: TextView = view.findViewById(R.id.tvExploreTitle)
  }

  /**
   * viewType is ignored, so every row uses the same layout. Passing parent with attachToRoot false
   * gives the row its parent's layout params and leaves attaching to RecyclerView.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return ExploreViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.item_explore_widget,
        parent,
        false
      )
    )
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val currentItem = items[position]
    // The cast holds because onCreateViewHolder only ever returns ExploreViewHolder.
    val viewHolder = holder as ExploreViewHolder

    ImageLoader.with(viewHolder.icon).load(currentItem?.data?.getIcon()).placeholder(R.drawable.events_icon)
      .into(viewHolder.icon)

    viewHolder.title.text = currentItem?.data?.getTitle()
    // The listener is replaced on every bind, so a recycled row reports the item it shows now
    // rather than the one it was first bound to.
    viewHolder
      .itemView.setOnClickListener {
        itemClickCallback.onItemClick(currentItem)
      }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Interface to listen for clicks on items in the ExploreAdapter RecyclerView.
   */
  interface ItemClickListener {
    /**
     * Handle clicks on items in the ExploreAdapter RecyclerView.
     * @param data item at which the click was registered.
     */
    fun onItemClick(data: WidgetModel.WidgetComponentModel<ExploreComponentData>)
  }

  companion object {
    const val ITEM_TYPE = 0
  }
}
