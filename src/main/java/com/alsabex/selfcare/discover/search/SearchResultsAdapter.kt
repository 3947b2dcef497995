/*
 * Binds discover event items into rows of one layout with alternating backgrounds, reporting row
 * taps to an optional callback. The fragment replaces items wholesale and calls
 * notifyDataSetChanged, so items is the single list read by count, bind and click. View type only
 * encodes position parity and is used once in onCreateViewHolder to set the row background, and
 * each holder hides the date list and save views it does not use.
 */
package com.alsabex.selfcare.discover.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R
import app.discover.DiscoverEventModel
import imaging.ImageRequestOptions

/***
 * Adapter that is to be used to such Events records as shown on the Search Result page
 * @param itemClickListener Callback to receive click action on the adapter item
 */

class SearchResultsAdapter(
    private val itemClickListener: ((data: DiscoverEventModel.Item, position: Int) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size
    /**
     * Even positions give type 0 and the alternate colour, odd positions give type 1 and white;
     * rows 0, 1, 2 are alt, white, alt. Separate types keep recycled holders from carrying the
     * wrong background.
     */
    override fun getItemViewType(position: Int): Int {
        return position % 2
    }

    var items: List<DiscoverEventModel.Item> = listOf()

    /* Views */
    inner class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        val thumbnail: ImageView = view.findViewById(R.id.search_item_img)
        val titleView: TextView = view.findViewById(R.id.search_item_title)
        val typeView: TextView = view.findViewById(R.id.search_item_type)
        val dateView: TextView = view.findViewById(R.id.search_item_date)
        val timeView: TextView = view.findViewById(R.id.search_item_time)

        init {
            val dateList = view.findViewById<TextView>(R.id.tv_date)
            val save = view.findViewById<TextView>(R.id.search_save)
            dateList.visibility = View.GONE
            save.visibility = View.GONE
            view.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            ClickTracker.onClick(view)
            // adapterPosition is negative (NO_POSITION) while the holder is detached or a data
            // change awaits layout, so the tap is ignored rather than indexing out of range.
            if (adapterPosition < 0) return
            itemClickListener?.invoke(
                items[adapterPosition], adapterPosition
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ncl_discover_search_item, parent, false)
        val context = parent.context
        if (viewType == 0) view.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.discover_search_color_alt
            )
        ) else view.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
        return SearchResultViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val crr = items[position]
        val vh = holder as SearchResultViewHolder
        val context = vh.itemView.context

        // Null metadata fields leave the text views empty rather than failing.
        vh.titleView.text = crr.metadata?.title
        vh.dateView.text = crr.metadata?.date
        vh.timeView.text = crr.metadata?.time?.display
        // A missing metadata, price or value chain falls back to the free label; a price of NaN or
        // 0.0 also counts as free, and any other value as ticketed.
        vh.typeView.text =
            crr.metadata?.purchasePrice?.price?.let { price ->
                if (price.value.isNaN() || price.value == 0.0)
                    context.getString(R.string.lbl_free)
                else
                    context.getString(R.string.lbl_ticketed)
            } ?: context.getString(R.string.lbl_free)
        ImageLoader
            .with(vh.thumbnail)
            .load(crr.image)
            .apply(ImageRequestOptions.defaultOptions())
            .into(vh.thumbnail)
    }
}
