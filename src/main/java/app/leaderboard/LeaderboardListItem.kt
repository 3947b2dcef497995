/*
 * Renders one leaderboard row: a numbered position badge, an avatar with a coloured border, the
 * nickname and an optional bonus-data line. createView inflates the row or takes over a recycled
 * view, keeps the looked-up widgets in an ItemHolder stored in the view's tag, and then calls
 * updateViews to write the constructor values into them. Position decides the badge style, while
 * rank decides the border colour and the nickname weight.
 */
package app.leaderboard

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.LeaderUserModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import java.text.DecimalFormat

class LeaderboardListItem(
    private val mContext: Context,
    private val position: Int,
    private val dataGb: Double, // -1.0 hides the bonus data
    private val rank: Int,
    private val user: LeaderUserModel?,
    private val maskNonTop3: Boolean,
) : ItemRenderer() {

    private var holder: ItemHolder? = null
    private var avatarUrl: String? = user?.picture

    override fun getViewType(): Int {
        return R.layout.leaderboard_list_item_layout;
    }

    /**
     * Without a recycled view, inflation happens only on the first call, and later calls return
     * the same root without rebinding. A recycled view brings its holder from the tag and is
     * always rebound.
     */
    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        if (convertView == null) {
            if (holder == null) {
                val itemView = inflater?.inflate(R.layout.leaderboard_list_item_layout, parent, false)
                holder = itemView?.let { ItemHolder(it) }
                itemView?.tag = holder
                updateViews()
            }
        } else {
            holder = convertView.tag as ItemHolder
            updateViews()
        }

        // If nothing was inflated, for example because the inflater was null, holder is still null
        // and this throws.
        return holder!!.root
    }

    override fun bindData(modelObj: BaseDataModel?) {
    }

    private inner class ItemHolder(val root: View) {

        val rootBackground: Drawable? = root.background
        val positionLayout: View = root.findViewById(R.id.position_layout)
        val positionText: TextView = root.findViewById(R.id.position)
        val avatar: ImageView = root.findViewById(R.id.avatar)
        val nickname: TextView = root.findViewById(R.id.nickname)
        val bonusData: TextView = root.findViewById(R.id.bonus_data)
        val avatarBorder: View = root.findViewById(R.id.avatar_border)

        /**
         * Index 0 holds the colour for place 1, so both rank and position read this array at their
         * value minus one.
         */
        val rankResColorList: IntArray = mContext.resources.getIntArray(R.array.leaderboard_color_array)
        val rankResColorDefault = mContext.resources.getColor(R.color.avatar_border)

        private val typefaceBold = MiscUtils.getRobotoFont(true)
        private val typefaceRegular = MiscUtils.getRobotoFont(false)

        private val borderWidth = MiscUtils.getAvatarBorderWidth()


        /**
         * Ranks 1 to 3 get a bold nickname and a border colour from the list, so rank 2 reads
         * rankResColorList[1]. A shorter list falls back to the default colour, and ranks above 3
         * get regular type with the default colour.
         */
        fun updateRankStyle(rank: Int) {
            val resColor = rankResColorDefault
            val borderWidth = this.borderWidth
            val borderColor = if (rank > 3) {
                nickname.typeface = typefaceRegular
                resColor
            } else {
                val color = if (rankResColorList.size > rank - 1) rankResColorList[rank - 1] else resColor
                nickname.typeface = typefaceBold
                color
            }
            // mutate() gives this view its own drawable state, so the new stroke does not change
            // other views that share the background resource.
            val shapeDrawable = avatarBorder.background.mutate() as GradientDrawable
            shapeDrawable.setStroke(borderWidth, borderColor)
            avatarBorder.background = shapeDrawable
            // The border is only made visible here for the top three; for other ranks it keeps
            // whatever visibility it already had.
            if (rank <= 3) {
                avatarBorder.visibility = View.VISIBLE
            }
        }
    }

    private fun updateViews() {
        val holder = this.holder
        if (maskNonTop3) {
            holder?.positionLayout?.visibility = View.GONE
            holder?.updateRankStyle(rank = rank)
        } else {
            // A position of -1 means there is no position to show, so the badge styling is
            // skipped.
            if (holder != null && position != -1) {
                val isTop3 = (position in 1..3)
                val positionLayout = holder.positionLayout
                val positionText = holder.positionText

                if (isTop3) {
                    positionLayout.setBackgroundResource(R.drawable.circle_shape_yellow)
                    // initialize background color according position
                    val bgColor = if(holder.rankResColorList.size > position - 1)
                        holder.rankResColorList[position - 1]
                    else
                        holder.rankResColorDefault

                    val shapeDrawable = positionLayout.background.mutate() as GradientDrawable
                    shapeDrawable.setColor(bgColor)
                    positionLayout.background = shapeDrawable
                    positionText.setTextColor(mContext.resources.getColor(R.color.white))
                    positionText.typeface = MiscUtils.getRobotoFont(true)
                    positionText?.textSize = 18f

                } else {
                    positionLayout?.background = null
                    positionText?.textSize = 14f
                    positionText?.setTextColor(mContext.resources.getColor(R.color.circlesText_01))
                }
            }
            holder?.updateRankStyle(rank = rank)
            holder?.positionLayout?.visibility = View.VISIBLE

            // Alpha 0 hides the "-1" text while the badge stays VISIBLE, so it still takes up its
            // space in the row.
            holder?.positionLayout?.alpha =  if(position != -1) 1F else 0F

            holder?.positionText?.text = "$position"

        }

        // The layout's original background is restored first, because a self row replaces it and
        // the view may later be reused for another user.
        holder?.root?.background = holder?.rootBackground
        if (user != null) {
            val nickname = if (user.self) {
                // SELF. Append (You) next to user nick name.
                holder?.root?.setBackgroundResource(R.color.leaderboard_self)
                "${user.nickname}(You)"
            } else {
                user.nickname
            }
            holder?.nickname?.text = nickname
        }

        dataGb.run {
            if (dataGb != -1.0) {
                // NaN prints as 0.0; otherwise the value gets one decimal, so 12.34 gives "12.3
                // GB" followed by the monthly postfix.
                val formattedBonusData = DecimalFormat("0.0").format(if (this.isNaN()) 0 else this)
                val monthlyPostfix = mContext.getString(R.string.monthly_postfix)
                val bonusText = "$formattedBonusData GB$monthlyPostfix"
                // indexOf finds the first occurrence, so the span lands on the postfix only if
                // that text does not appear earlier in the string.
                val monthlyPostfixIndexStart = bonusText.indexOf(monthlyPostfix)
                val monthlyPostfixIndexEnd = monthlyPostfixIndexStart + monthlyPostfix.length

                val spannable = SpannableString(bonusText)

                val inDp = 9f
                // The value is converted as sp despite its name, so it follows the font scale; a
                // scaled density of 2 gives 18 px.
                val inPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, inDp, mContext.resources?.displayMetrics)

                spannable.setSpan(AbsoluteSizeSpan(inPx.toInt()), monthlyPostfixIndexStart, monthlyPostfixIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                holder?.bonusData?.text = spannable
            }
        }
        holder?.bonusData?.visibility = if (dataGb != -1.0) View.VISIBLE else View.GONE
        MiscUtils.loadAvatar(holder?.avatar, avatarUrl)
    }
}
