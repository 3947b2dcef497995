package share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Positions double as item ids, and items are returned exactly as passed in.
 */
class ShareAdapter(
    context: Context,
    val items: Array<Any>
) : BaseAdapter() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // With no view to recycle, a row is inflated and keeps its holder as its tag.
        val view = convertView ?: mInflater.inflate(android.R.layout.select_dialog_item, parent, false).apply { tag = ViewHolder(this) }
        val holder = view.tag as ViewHolder
        val packageItem = items[position]

        if (packageItem is ShareTarget) {
            holder.label.text = packageItem.label
        }
        // Items that are not ShareTarget get the view back unchanged.
        return view
    }

    internal class ViewHolder(view: View) {
        val label: TextView = view.findViewById(android.R.id.text1)
    }
}
