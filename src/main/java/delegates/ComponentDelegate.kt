package delegates

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * One kind of quilt component in a list: the layout it inflates, the items it takes, the binding
 * made from the inflated view, and how an item is bound into that binding's holder.
 */
abstract class ComponentDelegate {
    abstract fun getLayoutId(): Int

    abstract fun matchesItem(item: Any): Boolean

    abstract fun createViewHolder(view: View): ViewBinding

    abstract fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int)
}
