/*
 * A placeholder layout with an image and up to three text lines. The constructor inflates
 * empty_view_layout into itself, caches the children in an ItemHolder, shows the image and primary
 * text only for resource ids above zero, and always hides the secondary and tertiary texts. The
 * setters then change that cached holder; no method here makes the secondary or tertiary text
 * visible, so their color and size setters act on hidden views.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kddi.kdla.jp.R

class EmptyView : RelativeLayout {

    /**
     * Looks up each child once, so the setters reach them through fields instead of searching the
     * view tree again.
     */
    inner class ItemHolder(view: View) {
        val image: ImageView
        val primaryText: TextView
        val secondaryText: TextView
        val tertiaryText: TextView
        val button: TextView
        val emptyView: View

        init {
            emptyView = view.findViewById(R.id.empty_view)
            image = view.findViewById(R.id.empty_image_view)
            primaryText = view.findViewById(R.id.primary_text)
            secondaryText = view.findViewById(R.id.secondary_text)
            tertiaryText = view.findViewById(R.id.tertiary_text)
            button = view.findViewById(R.id.empty_view_layout_button)
        }

    }

    private lateinit var mItemHolder: ItemHolder

    constructor(context: Context, @DrawableRes imageResId: Int, @StringRes primaryText: Int) : super(context) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's children are added to this view and the returned
        // view is this view itself.
        val view = inflater.inflate(R.layout.empty_view_layout, this, true)
        mItemHolder = ItemHolder(view)

        with (mItemHolder.image) {
            // Passing 0 sets the image to GONE, so it takes no space in the layout.
            if (imageResId > 0) {
                visibility = View.VISIBLE
                setImageResource(imageResId)
            } else {
                visibility = View.GONE
            }
        }

        if(primaryText > 0) {
            with (mItemHolder.primaryText) {
                visibility = View.VISIBLE
                setText(primaryText)
            }
        } else {
            //hide
            with (mItemHolder.primaryText) {
                visibility = View.GONE
            }
        }

        with(mItemHolder.secondaryText) {
            visibility = View.GONE
        }

        with(mItemHolder.tertiaryText) {
            visibility = View.GONE
        }
    }

    fun setImageHeight(height: Int) {
        mItemHolder.image.layoutParams.height = height
    }

    /**
     * Unlike the constructor, this shows the text for any id, so a caller can reveal a primary
     * text that was hidden at construction.
     */
    fun setPrimaryText(@StringRes stringRes: Int) {
        mItemHolder.primaryText.apply {
            visibility = View.VISIBLE
            setText(stringRes)
        }
    }

    fun setPrimaryTextColor(@ColorRes colorRes: Int) {
        mItemHolder.primaryText.setTextColor(resources.getColor(colorRes))
    }

    /**
     * TextView.setTextSize(float) reads the size in scaled pixels, so 16 gives 16sp.
     */
    fun setPrimaryTextSize(size: Int) {
        mItemHolder.primaryText.setTextSize(size.toFloat())
    }

    fun setSecondaryTextColor(@ColorRes colorRes: Int) {
        mItemHolder.secondaryText.setTextColor(resources.getColor(colorRes))
    }

    fun setSecondaryTextSize(size: Int) {
        mItemHolder.secondaryText.setTextSize(size.toFloat())
    }

    fun setTertiaryTextColor(@ColorRes colorRes: Int) {
        mItemHolder.tertiaryText.setTextColor(resources.getColor(colorRes))
    }

    fun setTertiaryTextSize(size: Int) {
        mItemHolder.tertiaryText.setTextSize(size.toFloat())
    }
}
