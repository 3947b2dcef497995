/*
 * A ListView adapter over ItemRenderer objects, where each renderer builds its own row view.
 * notifyDataSetChanged records each new getViewType value, and getItemViewType maps a row to that
 * value's index, so notify after adding items.
 */
package app.addon.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

open class ItemAdapter(val context: Context?) : BaseAdapter() {

    val items: ArrayList<ItemRenderer>
    val inflater: LayoutInflater
    val viewTypes: ArrayList<Int>

    init {
        this.items = ArrayList()
        this.viewTypes = ArrayList()
        // Throws when context is null, because of the !! assertion.
        this.inflater = LayoutInflater.from(this.context!!)
    }

    fun addItem(item: ItemRenderer?) {
        // Null renderers and ones already present by equals are skipped.
        if (item != null && !this.items.contains(item)) {
            this.items.add(item)
        }
    }

    override fun getItem(position: Int): ItemRenderer {
        return this.items[position]
    }

    override fun getCount(): Int {
        return this.items.size
    }

    override fun getItemId(position: Int): Long {
        this.getItem(position)
        // Every row reports id 0; the getItem call only throws for an out-of-range position.
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // Example: types 7 then 3 registered give indexes 0 and 1; a type never registered gives
        // -1.
        return this.viewTypes.indexOf(this.getItem(position).getViewType())
    }

    override fun getViewTypeCount(): Int {
        return maxOf(1, this.viewTypes.size)
    }

    final override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return this.getItem(position).createView(convertView, this.inflater, parent)
    }

    final override fun notifyDataSetChanged() {
        for (renderer in this.items) {
            if (!this.viewTypes.contains(renderer.getViewType())) {
                this.viewTypes.add(renderer.getViewType())
            }
        }
        super.notifyDataSetChanged()
    }
}
