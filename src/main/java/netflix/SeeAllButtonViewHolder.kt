/*
 * Inflates the see-all button row without attaching it to the parent, and exposes the button for
 * whoever binds the row.
 */
package netflix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

class SeeAllButtonViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_netflix_see_all_button, parent, false)) {
    val seeAllButton: Button = itemView.findViewById(R.id.see_all_button)
}
