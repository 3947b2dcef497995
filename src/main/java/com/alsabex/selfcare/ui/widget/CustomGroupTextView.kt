package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alsabex.selfcare.Styleables
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R

/**
 * Custom Group Text View that consists of 3 text views, a prefix, main and suffix
 */
class CustomGroupTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Converts back because TextView.setTextSize(Float) takes sp; passing px would scale the size
     * twice. At scaledDensity 3.0, 48px gives 16sp.
     */
    object SpUnits {
        /**
         * Convert pixel measurement to sp
         */
        fun pxToSp(px: Float, context: Context): Float {
            return px / context.resources.displayMetrics.scaledDensity
        }
    }

    lateinit var mInflater: LayoutInflater
    var mPreTextView: TextView? = null
    var mTextView: TextView? = null
    var mPostTextView: TextView? = null

    /**
     * With attachToRoot true, inflate returns this FrameLayout, so the three views are looked up
     * among its children.
     */
    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = mInflater.inflate(R.layout.custom_group_text_view, this, true)
        // Views are only looked up when attrs is non-null, so built without attrs all three stay
        // null and every setter below does nothing.
        if (attrs != null) {
            mPreTextView = view.findViewById(R.id.pre_text_view)
            mTextView = view.findViewById(R.id.text_view)
            mPostTextView = view.findViewById(R.id.post_text_view)

            // Attribute sizes and colours fall back to these values when absent; getDimension
            // returns px, hence the later pxToSp.
            val defaultTextSize = context.resources.getDimensionPixelSize(R.dimen.default_text_size)
            val defaultTextColor = context.resources.getColor(R.color.circlesText_02)

            // Each index below must match its position in Styleables.CustomGroupTextView; the
            // reads for each view follow the same left, top, right, bottom order.
            val array = context.obtainStyledAttributes(attrs, Styleables.CustomGroupTextView)
            var preText: String? = array.getString(13)
            var preSize: Float = array.getDimension(12, defaultTextSize.toFloat())
            var preColor: Int = array.getColor(7, defaultTextColor)
            // Size and colour are always applied, but the text and VISIBLE only when the attribute
            // text is non-empty.
            setupTextView(mPreTextView, preText, SpUnits.pxToSp(preSize, context), preColor)
            // The view's inflated padding becomes the default for each side, and 0 when the view
            // was not found.
            val preTextLeftPadding = if(mPreTextView?.paddingLeft != null) {mPreTextView?.paddingLeft!!.toInt() } else 0
            val preTextTopPadding = if(mPreTextView?.paddingTop != null) {mPreTextView?.paddingTop!!.toInt() } else 0
            val preTextRightPadding = if(mPreTextView?.paddingRight != null) {mPreTextView?.paddingRight!!.toInt() } else 0
            val preTextBottomPadding = if(mPreTextView?.paddingBottom != null) {mPreTextView?.paddingBottom!!.toInt() } else 0
            val customPreTextLeftPadding: Int = array.getDimension(9, preTextLeftPadding.toFloat()).toInt()
            val customPreTextTopPadding: Int = array.getDimension(11, preTextTopPadding.toFloat()).toInt()
            val customPreTextRightPadding: Int = array.getDimension(10, preTextRightPadding.toFloat()).toInt()
            val customPreTextBottomPadding: Int = array.getDimension(8, preTextBottomPadding.toFloat()).toInt()
            // Any side missing from the attributes keeps the inflated padding.
            mPreTextView?.setPadding(customPreTextLeftPadding, customPreTextTopPadding, customPreTextRightPadding, customPreTextBottomPadding)


            var text: String? = array.getString(20)
            var size: Float = array.getDimension(19, defaultTextSize.toFloat())
            var color: Int = array.getColor(14, defaultTextColor)
            setupTextView(mTextView, text, SpUnits.pxToSp(size, context), color)
            val textViewLeftPadding = if(mTextView?.paddingLeft != null) {mTextView?.paddingLeft!!.toInt() } else 0
            val textViewTopPadding = if(mTextView?.paddingTop != null) {mTextView?.paddingTop!!.toInt() } else 0
            val textViewRightPadding = if(mTextView?.paddingRight != null) {mTextView?.paddingRight!!.toInt() } else 0
            val textViewBottomPadding = if(mTextView?.paddingBottom != null) {mTextView?.paddingBottom!!.toInt() } else 0
            val customTextLeftPadding: Int = array.getDimension(16, textViewLeftPadding.toFloat()).toInt()
            val customTextTopPadding: Int = array.getDimension(18, textViewTopPadding.toFloat()).toInt()
            val customTextRightPadding: Int = array.getDimension(17, textViewRightPadding.toFloat()).toInt()
            val customTextBottomPadding: Int = array.getDimension(15, textViewBottomPadding.toFloat()).toInt()
            mTextView?.setPadding(customTextLeftPadding, customTextTopPadding, customTextRightPadding, customTextBottomPadding)


            var postText: String? = array.getString(6)
            var postSize: Float = array.getDimension(5, defaultTextSize.toFloat())
            var postColor: Int = array.getColor(0, defaultTextColor)
            setupTextView(mPostTextView, postText, SpUnits.pxToSp(postSize, context), postColor)
            val postTextViewLeftPadding = if(mPostTextView?.paddingLeft != null) {mPostTextView?.paddingLeft!!.toInt() } else 0
            val postTextViewTopPadding = if(mPostTextView?.paddingTop != null) {mPostTextView?.paddingTop!!.toInt() } else 0
            val postTextViewRightPadding = if(mPostTextView?.paddingRight != null) {mPostTextView?.paddingRight!!.toInt() } else 0
            val postTextViewBottomPadding = if(mPostTextView?.paddingBottom != null) {mPostTextView?.paddingBottom!!.toInt() } else 0
            val customPostTextLeftPadding: Int = array.getDimension(2, postTextViewLeftPadding.toFloat()).toInt()
            val customPostTextTopPadding: Int = array.getDimension(4, postTextViewTopPadding.toFloat()).toInt()
            val customPostTextRightPadding: Int = array.getDimension(3, postTextViewRightPadding.toFloat()).toInt()
            val customPostTextBottomPadding: Int = array.getDimension(1, postTextViewBottomPadding.toFloat()).toInt()
            mPostTextView?.setPadding(customPostTextLeftPadding, customPostTextTopPadding, customPostTextRightPadding, customPostTextBottomPadding)

            // Must come after the last read, since a recycled TypedArray cannot be read.
            array.recycle()
        }
    }

    /**
     * Setup the individual text views with custom attribute settings
     */
    companion object {
        /**
         * Empty or null text leaves visibility and current text as inflated, so a hidden view
         * stays hidden.
         */
        fun setupTextView(view: TextView?, text: String?, size: Float, color: Int) {
            if (!TextUtils.isEmpty(text)) {
                view?.setVisibility(View.VISIBLE)
                view?.setText(text)
            }
            view?.setTextSize(size)
            view?.setTextColor(color)
        }
    }

    /**
     * Set the pre text view with text
     * @param text the [text] to be set
     */
    fun setPreText(text: String?) {
        // Shows the view even for null or empty text.
        mPreTextView?.setVisibility(View.VISIBLE)
        mPreTextView?.setText(text)
    }

    /**
     * Set the main text view with text
     * @param text the [text] to be set
     */
    fun setText(text: String?) {
        mTextView?.setVisibility(View.VISIBLE)
        mTextView?.setText(text)
    }

    /**
     * Set the post text view with text
     * @param text the [text] to be set
     */
    fun setPostText(text: String?) {
        mPostTextView?.setVisibility(View.VISIBLE)
        mPostTextView?.setText(text)
    }

    /**
     * Set the pre text view to be bold or not
     * @param bold the [bold] to be set
     */
    fun setPreTextBold(bold: Boolean) {
        mPreTextView?.setTypeface(MiscUtils.getRobotoFont(bold))
    }

    /**
     * Set the main text view to be bold or not
     * @param bold the [bold] to be set
     */
    fun setTextBold(bold: Boolean) {
        mTextView?.setTypeface(MiscUtils.getRobotoFont(bold))
    }

    /**
     * Set the post text view to be bold or not
     * @param bold the [bold] to be set
     */
    fun setPostTextBold(bold: Boolean) {
        mPostTextView?.setTypeface(MiscUtils.getRobotoFont(bold))
    }

    /**
     * Set the pre text view with color
     * @param color the [color] to be set
     */
    fun setPreTextColorRes(color: Int) {
        // Takes a colour resource ID, not a colour value.
        mPreTextView?.setTextColor(resources.getColor(color))
    }

    /**
     * Set the main text view with color
     * @param color the [color] to be set
     */
    fun setTextColor(color: Int) {
        // Like the other two colour setters, color is a resource ID resolved through getColor, not
        // an ARGB value.
        mTextView?.setTextColor(resources.getColor(color))
    }

    /**
     * Set the post text view with color
     * @param color the [color] to be set
     */
    fun setPostTextColor(color: Int) {
        mPostTextView?.setTextColor(resources.getColor(color))
    }
}
