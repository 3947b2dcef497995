/*
 * Lays out a list of strings as tag chips that wrap onto new lines, with one inflated chip layout
 * per string. The setters only store style values. Those values apply to the chips built by the
 * next setTags call, so the setters must be called before it.
 */
package com.alsabex.selfcare.discover.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.util.ViewUtils
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.kddi.kdla.jp.R

class TagsView(context: Context, attrs: AttributeSet) : FlexboxLayout(context, attrs) {

    private lateinit var tagTextView: TextView
    private var tagTextSize = 12f
    private var tagType: TagType = TagType.DISPLAY
    private var horizontalPadding: Int = 0
    private var verticalPadding: Int = 0

    init {
        flexWrap = FlexWrap.WRAP
        // The default padding is 10dp horizontal and 3dp vertical, converted to pixels by
        // ViewUtils.dpToPx for this context.
        horizontalPadding = ViewUtils.dpToPx(10f, context)
        verticalPadding = ViewUtils.dpToPx(3f, context)
    }

    fun setTagTextSize(tagTextSize: Float) {
        this.tagTextSize = tagTextSize
    }

    fun setTagType(tagType: TagType) {
        this.tagType = tagType
    }

    fun setHorizontalPadding(horizontalPadding: Int) {
        this.horizontalPadding = horizontalPadding
    }

    fun setVerticalPadding(verticalPadding: Int) {
        this.verticalPadding = verticalPadding
    }

    /**
     * Rebuilds every chip from scratch, so repeated calls replace the tags rather than append to
     * them. A null or empty list hides the view and leaves it with no children.
     */
    fun setTags(tags: List<String>?) {
        removeAllViews()
        if (tags == null || tags.isEmpty()) {
            this.visibility = View.GONE
            return
        }

        this.visibility = View.VISIBLE

        for (tag in tags) {
            val layoutId = when(tagType) {
                TagType.SCREEN_TYPE -> R.layout.item_movie_screen_type
                TagType.DISPLAY -> R.layout.item_movie_tag
            }
            // Inflated with attachToRoot false so the chip gets this layout's params. It is then
            // added explicitly below.
            val tagView = LayoutInflater.from(context).inflate(
                layoutId, this, false)
            tagTextView = tagView.findViewById(R.id.tvTag)
            tagTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            tagTextView.textSize = tagTextSize
            tagTextView.text = tag
            addView(tagView)
        }
    }

    enum class TagType {
        SCREEN_TYPE, DISPLAY
    }
}
