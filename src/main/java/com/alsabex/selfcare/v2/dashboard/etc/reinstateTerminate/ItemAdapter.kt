/*
 * Shows a list of mixed rows in a RecyclerView: plain text rows in bold or caption style, and rows
 * with an icon loaded through Glide beside a label. Callers fill items and set the two group
 * bounds, which ItemSpacingDecoration reads to space rows. getItemViewType picks a layout code for
 * each row, onCreateViewHolder maps that code to a holder, and onBindViewHolder hands the row to
 * that holder.
 */
package com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.kddi.kdla.jp.R

class ItemAdapter(val componentProvider: () -> GlideRequestManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Last position of the first spaced group; only ItemSpacingDecoration reads it, not this
     * adapter.
     */
    var firstGroupEnd = 0
    /**
     * First position of the second spaced group; with the default of 0, every row except the first
     * gets spacing.
     */
    var secondGroupStart = 0

    /**
     * Callers change this list directly, and nothing here calls a notify method after a change.
     */
    val items = mutableListOf<ListItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Codes are 0 for bold text, 1 for an icon row and 2 for caption text; they must match the
     * branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is ListItem.TextItem -> if (item.bold) 0 else 2
            is ListItem.IconItem -> 1
        }
    }

    /**
     * This cast holds because every holder built in onCreateViewHolder extends
     * ItemHolder<ListItem>. Each holder's own cast to TextItem or IconItem holds because the view
     * type came from the same row's class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemHolder<ListItem>).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> TextHolder(inflater.inflate(R.layout.item_body2_bold, parent, false))
            1 -> IconHolder(inflater.inflate(R.layout.item_body2_with_icon_24dp, parent, false))
            2 -> TextHolder(inflater.inflate(R.layout.item_caption, parent, false))
            else -> throw RuntimeException("not a valid viewType")
        }
    }

    /**
     * Serves both bold and caption rows, so the root view of both layouts must itself be a
     * TextView.
     */
    inner class TextHolder(view: View) : ItemHolder<ListItem>(view) {
        val textView = itemView as TextView

        override fun bind(item: ListItem) {
            textView.text = (item as ListItem.TextItem).title
        }
    }

    inner class IconHolder(view: View) : ItemHolder<ListItem>(view) {
        val icon: ImageView = view.findViewById(R.id.ivIcon)
        val label: TextView = view.findViewById(R.id.text1)

        /**
         * The provider is called on every bind, and subtitle is passed to Glide as the image
         * source.
         */
        override fun bind(item: ListItem) {
            val data = item as ListItem.IconItem

            componentProvider
                .invoke()
                .load(data.subtitle)
                .into(icon)
            label.text = data.title
        }
    }

    abstract class ItemHolder<T : ListItem>(view: View) :
        RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T)
    }

    /**
     * subtitle is always null for a TextItem; for an IconItem it is what gets loaded into the
     * icon.
     */
    sealed class ListItem(val title: String, val subtitle: String?) {
        class TextItem(title: String, val bold: Boolean) : ListItem(title, null)
        class IconItem(title: String, subtitle: String?) : ListItem(title, subtitle)
    }
}
