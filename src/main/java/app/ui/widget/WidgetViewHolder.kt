/*
 * Row holder that wraps a ComponentBinding and uses its root as the item view.
 */
package app.ui.widget

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ComponentBinding

class WidgetViewHolder(
        val binding: ComponentBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
