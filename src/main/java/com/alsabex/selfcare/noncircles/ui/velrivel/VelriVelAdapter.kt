/*
 * Displays a list of widget items in a RecyclerView. It uses the enum ordinal of each item's type
 * as the view type, so WidgetMapper builds one WidgetView per holder and binding only hands the
 * item's model to that view.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetView
import widgetdata.WidgetItem

class VelriVelAdapter(
  private val widgetMapper: WidgetMapper,
  private val widgetHost: VelriVelHost
) :
  RecyclerView.Adapter<VelriVelAdapter.WidgetViewHolder>() {
  class WidgetViewHolder(
    itemView: View,
    val widgetView: WidgetView
  ) : RecyclerView.ViewHolder(itemView)
  
  /**
   * The owner replaces this list's contents and must call a notify method after changing it.
   */
  val items = mutableListOf<WidgetItem<*>>()
  
  override fun getItemCount(): Int {
    return items.size
  }
  
  /**
   * This ordinal must map back through WidgetType.values() in onCreateViewHolder, and holders are
   * reused only among items of the same type.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].type.ordinal
  }
  
  override fun onBindViewHolder(
    holder: WidgetViewHolder,
    position: Int
  ) {
    val item = items[position]
    val model = item.model
    holder.widgetView.bind(model)
  }
  
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): WidgetViewHolder {
    val widgetType = WidgetType.values()[viewType]
    val widget = widgetMapper.createWidget(widgetType)
    return WidgetViewHolder(widget.createView(parent, widgetHost), widget)
    
  }
  
  /**
   * Gives the widget view a chance to reset before its holder is reused for another item.
   */
  override fun onViewRecycled(holder: WidgetViewHolder) {
    super.onViewRecycled(holder)
    holder.widgetView.recycle()
  }
}
