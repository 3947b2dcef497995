/*
 * Compound card view that inflates the rating card layout into itself and sets its background once
 * at construction. The two setters look up their child TextViews on every call and set rating and
 * site text.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.kddi.kdla.jp.R

class SiteRatingCardView(
    context: Context,
    attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.site_rating_card_layout, this)
        setBackgroundResource(R.drawable.site_rating_card_background)
    }

    /**
     * A null rating leaves the TextView empty.
     */
    fun setRatingDescription(rating: String?) = findViewById<TextView>(R.id.ratingTV).setText(rating)

    fun setRatingSite(site: String?) = findViewById<TextView>(R.id.ratingFromTV).setText(site)
}
