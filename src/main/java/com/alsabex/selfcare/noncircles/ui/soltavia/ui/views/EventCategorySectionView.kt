package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.kddi.kdla.jp.R
import dialog.AlertDialogBuilder

class EventCategorySectionView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs, DEFAULT_STYLE) {

    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var countTextView: TextView? = null
    private var iconView: ImageView? = null
    var selectedCategory: EventSeatMap.SeatSectionList? = null
    var selectedSection: EventSeatMap.SeatSectionList.SeatLevel? = null

    var categorySectionListener: CategorySectionListener? = null

    fun showCategoryDialog(items: ArrayList<DialogItem>, listener: DialogInterface.OnClickListener) {
        val ab = AlertDialogBuilder(context, 0)
        ab.setAdapter(CategoryArrayAdapter(context, items), listener)
        ab.show()
    }

    fun setCategorySectionSelectedListener(listener: CategorySectionListener) {
        this.categorySectionListener = listener
    }

    interface CategorySectionListener {
        fun onSectionSelected(section: EventSeatMap.SeatSectionList.SeatLevel?)
        fun onCategorySelected(category: EventSeatMap.SeatSectionList)
    }

    /**
     * A null or unparsable colorHex hides the swatch for that row.
     */
    data class DialogItem(val name: String, val colorHex: String?);

    class CategoryArrayAdapter(context: Context,
                               val items: ArrayList<DialogItem>)
        : ArrayAdapter<DialogItem>(context, R.layout.item_event_category, items) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder

            // A recycled row always carries the ViewHolder set in the else branch, so the cast
            // holds only while this adapter alone sets the tag.
            if (convertView != null) {
                view = convertView
                viewHolder = view.tag as ViewHolder
            } else {
                // With attachToRoot false, parent supplies layout params, but the ListView adds
                // the row itself.
                view = LayoutInflater.from(context).inflate(R.layout.item_event_category, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            }

            val item = items[position]

            val colorView = viewHolder.colorView

            viewHolder.nameView.text = item.name
            // An invalid or missing color hides the color swatch.
            try {
                // Visibility is reset on every bind, because a recycled row may still be INVISIBLE
                // from an earlier item.
                colorView.setVisibility(View.VISIBLE)
                // parseColor accepts forms such as "#FF0000" (red) or "#80FF0000"
                // (half-transparent red). Null or malformed text throws.
                colorView.setBackgroundColor(Color.parseColor(item.colorHex))
            } catch (ex: java.lang.Exception) {
                // INVISIBLE rather than GONE keeps the swatch's space, so names stay aligned
                // across rows.
                colorView.setVisibility(View.INVISIBLE)
            }

            return view
        }

        class ViewHolder(view: View) {
            val nameView = view.findViewById(R.id.categoryName) as TextView
            val colorView = view.findViewById(R.id.categoryColor) as View
        }
    }

    companion object{
      val DEFAULT_STYLE = 0;
    }
}
