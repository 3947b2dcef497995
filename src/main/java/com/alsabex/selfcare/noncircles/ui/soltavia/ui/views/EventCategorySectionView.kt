/*
 * Hosts a category and seat-section picker for an event seat map. bindPayload must run before any
 * lateinit view is touched: it clears both selections, inflates fresh content, loads the seat map
 * image with Glide when there is one, and wires the two buttons to listeners built with this view.
 * showCategoryDialog fills a dialog through CategoryArrayAdapter, one row per DialogItem with a
 * name and an optional color swatch, and hands the caller's click listener to the dialog builder.
 */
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
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.kddi.kdla.jp.R
import com.bumptech.glide.Glide
import dialog.AlertDialogBuilder

/**
 * The (Context, AttributeSet) constructor lets the view be inflated from XML; DEFAULT_STYLE of 0
 * means no default style attribute.
 */
class EventCategorySectionView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs, DEFAULT_STYLE) {

    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var countTextView: TextView? = null
    private var iconView: ImageView? = null
    /**
     * Both selections are reset to null on every bindPayload.
     */
    var selectedCategory: EventSeatMap.SeatSectionList? = null
    var selectedSection: EventSeatMap.SeatSectionList.SeatLevel? = null

    /**
     * Assigned either directly or through setCategorySectionSelectedListener; both write this same
     * field.
     */
    var categorySectionListener: CategorySectionListener? = null

    /** The category and seat-section pickers, the seat map image and its note; set by bindPayload. */
    lateinit var selectCategoryBtn: TextView
    lateinit var selectSectionBtn: TextView
    lateinit var sectionLayoutImage: ImageView
    lateinit var infoMessageText: TextView

    /** The seat map the pickers offer, once bound. */
    var seatMap: EventSeatMap? = null

    /** The seat map's categories; empty until one is bound. */
    val sectionsList: List<EventSeatMap.SeatSectionList>
        get() = seatMap?.seatSectionList ?: emptyList()

    /**
     * Shows a new seat map in place of the old one: the pickers (the section picker dimmed until a
     * category is chosen) and the seat map image with its note, both hidden when there is no image.
     */
    fun bindPayload(seatMap: EventSeatMap) {
        this.seatMap = seatMap
        selectedCategory = null
        selectedSection = null
        // Old content is removed first, so rebinding replaces views rather than stacking them, and
        // the lateinit fields are then pointed at the new views.
        removeAllViews()
        val content = LayoutInflater.from(context).inflate(R.layout.view_event_category_section, this, false)
        selectCategoryBtn = content.findViewById(R.id.selectCategoryBtn)
        selectSectionBtn = content.findViewById(R.id.selectSectionBtn)
        sectionLayoutImage = content.findViewById(R.id.seatSectionLayoutImage)
        infoMessageText = content.findViewById(R.id.infoMessage)
        addView(content)
        // Half alpha only dims the section picker; its click listener is still set below.
        selectSectionBtn.alpha = 0.5f
        // A null or empty image URL hides both the image and its note and skips the Glide load.
        val visibility = if (seatMap.seatMapImage.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (visibility == View.VISIBLE) {
            Glide.with(sectionLayoutImage).load(seatMap.seatMapImage)
                .placeholder(R.drawable.ic_event_placeholder).into(sectionLayoutImage)
        }
        sectionLayoutImage.visibility = visibility
        infoMessageText.visibility = visibility
        // Listeners are rebuilt on each bind, so the category picker is given the seat map just
        // bound.
        selectCategoryBtn.setOnClickListener(ActionClickListener(seatMap, 4, this))
        selectSectionBtn.setOnClickListener(ViewClickListener(2, this))
    }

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

    data class DialogItem(val name: String, val colorHex: String?);

    class CategoryArrayAdapter(context: Context,
                               val items: ArrayList<DialogItem>)
        : ArrayAdapter<DialogItem>(context, R.layout.item_event_category, items) {

        /**
         * Recycles convertView together with the ViewHolder stored in its tag, so each row looks
         * up its two views only when first inflated.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder

            if (convertView != null) {
                view = convertView
                viewHolder = view.tag as ViewHolder
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_event_category, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            }

            val item = items[position]

            val colorView = viewHolder.colorView

            viewHolder.nameView.text = item.name
            // An invalid or missing color hides the color swatch.
            try {
                // Visibility is reset first because a recycled row may have been hidden for an
                // earlier item.
                colorView.setVisibility(View.VISIBLE)
                // For example "#FF0000" parses to opaque red, while "#F00" or null throws and the
                // swatch is hidden.
                colorView.setBackgroundColor(Color.parseColor(item.colorHex))
            } catch (ex: java.lang.Exception) {
                // INVISIBLE rather than GONE keeps the swatch's space in the row.
                colorView.setVisibility(View.INVISIBLE)
            }

            return view
        }

        /**
         * The casts fail if item_event_category lacks either id.
         */
        class ViewHolder(view: View) {
            val nameView = view.findViewById(R.id.categoryName) as TextView
            val colorView = view.findViewById(R.id.categoryColor) as View
        }
    }

    companion object{
      /**
       * Passed to FrameLayout as defStyleAttr.
       */
      val DEFAULT_STYLE = 0;
    }
}
