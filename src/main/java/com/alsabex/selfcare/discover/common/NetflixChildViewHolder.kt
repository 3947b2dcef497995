/*
 * Inflates a row whose layout is chosen by the Size value passed in. Each Size constant carries
 * one layout resource, and the constructor inflates that layout into the parent without attaching
 * it, as RecyclerView requires.
 */
package com.alsabex.selfcare.discover.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

class NetflixChildViewHolder(
        parent: ViewGroup, size: Size
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(size.getLayoutId(), parent, false)
) {

    enum class Size(@LayoutRes private val layoutId: Int) {
        /**
         * BASIC and MOVIE_BASIC map to the same layout, so they differ only as enum values and not
         * in the view they inflate.
         */
        BASIC(R.layout.ncl_group_item_mini_action_row),
        MOVIE_BASIC(R.layout.ncl_group_item_mini_action_row),
        LARGE(R.layout.ncl_event_big_layout),
        MEDIUM(R.layout.ncl_group_item_medium_layout),
        SMALL(R.layout.ncl_event_small_layout),
        HORIZONTAL(R.layout.ncl_event_horizontal_layout);

        fun getLayoutId(): Int {
            return this.layoutId
        }
    }

}
