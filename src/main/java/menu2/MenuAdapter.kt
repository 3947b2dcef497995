/*
 * Adapts an ordered list of MenuItem2 rows to a ListView, where each row builds its own view from
 * the shared inflater and reports its own enabled flag. View types are MenuEnum ordinals, so the
 * type count is the number of enum values.
 */
package menu2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.alsabex.selfcare.ui.adapter.menu.MenuEnum
import androidx.fragment.app.FragmentActivity

abstract class MenuAdapter(context: FragmentActivity, val listener: MenuItem2.MenuListener) : BaseAdapter() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val items: ArrayList<MenuItem2> = ArrayList()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return items[position].itemId.toLong()
    }

    override fun getViewTypeCount(): Int {
        return MenuEnum.values().size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal always lies in 0 until MenuEnum.values().size, matching getViewTypeCount as
        // the adapter contract requires.
        return items[position].type.ordinal
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return items[position].createView(convertView, inflater, parent)
    }

    override fun isEnabled(position: Int): Boolean {
        return items[position].isEnabled
    }

    /**
     * Items are matched by MenuItem2.equals, so a second item with the same class and itemId is
     * rejected with false. A disabled item is neither added nor given the listener, and also
     * returns false. For example, index 5 with three items appends the item at the end.
     */
    fun addItem(item: MenuItem2, index: Int, disable: Boolean): Boolean {
        if (items.contains(item)) {
            return false
        }
        if (!disable) {
            item.listener = listener
            // Inserts at the index when it is within bounds, otherwise appends.
            when {
                index in 0..items.size -> items.add(index, item)
                else -> items.add(item)
            }
        }
        return !disable
    }
}
