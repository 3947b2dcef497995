package actionitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of an action list: its click (cadapters ActionClickListener 1) hands the row's adapter
 * position to the list's callback.
 */
open class ActionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
