/*
 * Binds leaderboard rows, casting each item to Leader, and styles ranks 1 to 3 differently from
 * the rest. Colours and the per-rank colour array are read from resources on the first
 * onCreateViewHolder and kept in fields. bind relies on that having happened, through the lateinit
 * array and the !! reads. Both rank branches set the typeface, the divider stroke, the card
 * background and the points size and colour. This way a recycled row does not keep the other
 * branch's look. A row with a null rank is left as it was last bound.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.v2.referral.model.Leader
import com.kddi.kdla.jp.R
import databinding.ItemLeaderListBinding
import databinding.adapter.BindingAdapter
import databinding.adapter.BindingViewHolder

class LeaderboardAdapter : BindingAdapter<Any>() {

    private var topRankTextColor: Int? = null
    private var rankTextColor: Int? = null
    private var borderColor: Int? = null
    private lateinit var borderColorResArray : IntArray
    /**
     * The typefaces and stroke width are computed once per adapter, not per row.
     */
    private val boldTypeface = MiscUtils.getRobotoFont(true)
    private val regularTypeface = MiscUtils.getRobotoFont(false)
    private val strokeWidth = MiscUtils.getAvatarBorderWidth()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // All four values are set together, so a non-null topRankTextColor means the others are
        // loaded too.
        if (topRankTextColor == null) {
            topRankTextColor = parent.context.resources.getColor(R.color.white)
            rankTextColor = parent.context.resources.getColor(R.color.circlesText_01)
            borderColor = parent.context.resources.getColor(R.color.avatar_border)
            // This array is indexed by rank minus one, so rank 1 uses entry 0.
            borderColorResArray = parent.context.resources.getIntArray(R.array.leaderboard_color_array)
        }

        val itemBinding = DataBindingUtil.inflate<ItemLeaderListBinding>(LayoutInflater.from(parent.context), R.layout.item_leader_list, parent, false)
        return LeaderboardViewHolder(itemBinding)
    }

    inner class LeaderboardViewHolder(binding: ItemLeaderListBinding) : BindingViewHolder<Any>(binding) {

        override fun bind(item: Any) {
            // Any item that is not a Leader throws ClassCastException here.
            val leaders = item as Leader
            val rankValue = leaders.rank
            val itemBinding = binding as ItemLeaderListBinding
            rankValue?.let {
                val rank = itemBinding.leaderRank
                val cardView = itemBinding.leaderCard
                val points = itemBinding.leaderPoints
                val divider = itemBinding.divider
                if(it <= 3){
                    // Example: rank 2 with a 3-entry array uses entry 1. Rank 3 with a 2-entry
                    // array falls back to borderColor.
                    val color = if (borderColorResArray.size > it-1) {
                        borderColorResArray[it-1]
                    } else {
                        borderColor
                    }

                    // mutate() gives this view its own drawable state, so setting the stroke
                    // doesn't change other rows sharing the same background resource.
                    val dividerDrawable: GradientDrawable = divider.background.mutate() as GradientDrawable
                    color?.let {
                        dividerDrawable.setStroke(strokeWidth, it)
                    }
                    divider.background = dividerDrawable
                    divider.visibility = View.VISIBLE

                    rank.typeface = boldTypeface

                    // A fresh shape is loaded on each bind, then mutated, so the per-row colour
                    // stays on this card. The cast requires the resource to be a GradientDrawable.
                    cardView.setBackgroundResource(R.drawable.circle_shape_yellow)
                    val drawable = cardView.background.mutate() as GradientDrawable
                    drawable.setColor(color!!)
                    cardView.background = drawable
                    points.setTextColor(topRankTextColor!!)
                    points.typeface = MiscUtils.getRobotoFont(true)
                    points.textSize = 18f
                } else {
                    rank.typeface = regularTypeface
                    val dividerDrawable: GradientDrawable = divider.background.mutate() as GradientDrawable
                    borderColor?.let {
                        dividerDrawable.setStroke(strokeWidth, it)
                    }
                    divider.background = dividerDrawable
                    // Clears any filled card left from an earlier top-three binding of this
                    // recycled view.
                    cardView.background = null
                    points.textSize = 14f
                    points.typeface = regularTypeface
                    points.setTextColor(rankTextColor!!)
                }
            }
        }
    }
}
