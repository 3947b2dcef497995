/*
 * Provides a header view that inflates its own layout and shows a title, falling back to a string
 * resource when none is given. Taps on the back text and on the back icon both go to one optional
 * close listener.
 */
package com.alsabex.selfcare.discover.dailypack

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kddi.kdla.jp.R

class DailyPackHeaderLayout : ConstraintLayout {
    /**
     * Read at tap time, so a listener set after construction still applies; while it is null, taps
     * do nothing.
     */
    internal var headerCloseListener: (() -> Unit)? = null
    private val titleView: TextView

    /**
     * This two-argument constructor lets XML inflation create the view, passing 0 as the default
     * style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_VALUE) {
        LayoutInflater.from(context).inflate(R.layout.item_daily_pack_header, this)
        findViewById<TextView>(R.id.ncl_fragment_tv_back).setOnClickListener {
            headerCloseListener?.invoke()
        }
        findViewById<ImageView>(R.id.ncl_fragment_iv_back).setOnClickListener {
            headerCloseListener?.invoke()
        }
        titleView = findViewById(R.id.tv_daily_pack_title)
    }

    fun setData(title: String?) {
        // A null title shows the giveaway title resource instead.
        titleView.text = title ?: context.getString(R.string.lbl_weekly_giveaway_title)
    }

    fun setHeaderCloseListener(listener: (() -> Unit)?) {
        headerCloseListener = listener
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
