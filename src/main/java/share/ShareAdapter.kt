package share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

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

    override fun getView(position: Int, convertView: View, parent: ViewGroup): View {
        val holder = convertView.tag as ViewHolder
        val packageItem = items[position]

        if (packageItem is ShareTarget) {
            // ViewHolder holds no views to bind a share target into
            throw NullPointerException()
        }
        // Items that are not ShareTarget get the recycled view back unchanged.
        return convertView
    }

    internal class ViewHolder
}
