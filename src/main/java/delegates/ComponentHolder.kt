package delegates

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The list holder of one quilt component; a BindingHolder keeps the binding its delegate made. */
open class ComponentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The context of the holder's view. */
    val context: Context get() = itemView.context

    class BindingHolder(val binding: ViewBinding) : ComponentHolder(binding.root)
}
