/*
 * Shows one leaderboard row, either with a rank badge or without one. createView inflates a row
 * view or reuses one, keeping an ItemHolder in the view's tag, and then updateViews fills the
 * views from the values given to the constructor. Without the golden circle flag, ranks 1 to 3 get
 * a colored circular badge taken from a color array, other ranks get plain text, and rank -1 makes
 * the badge invisible. The holder's applyRank draws the avatar border color from position and
 * switches the nickname between bold and normal type. The current user's row gets a self label and
 * a self background, and a ticketCount of -1 hides the ticket views.
 */
package app.leaderboard

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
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

class GoldenCircleListItem(
    val context: Context,
    val rank: Int,
    val ticketCount: Int,
    val position: Int,
    val user: LeaderUserModel?,
    val isGoldenCircle: Boolean
) : ItemRenderer() {
    /**
     * Set by createView. It stays null until then, and also when inflation gives no view, so every
     * use in updateViews is a safe call.
     */
    var holder: ItemHolder? = null
    var avatarUrl: String? = null

    init {
        // Read once at construction; a null user leaves the URL null.
        avatarUrl = user?.picture
    }

    /**
     * The layout resource id doubles as the view type, so rows sharing this layout share a type.
     */
    public override fun getViewType(): Int {
        return R.layout.leaderboard_golden_circle_list_item_layout
    }

    /**
     * With no convertView, the row is inflated and bound only the first time; later calls return
     * the same root unchanged. A convertView must carry an ItemHolder tag, or the cast throws, and
     * it is rebound to this item's values. The returned holder!! must be non-null.
     */
    public override fun createView(
        convertView: View?,
        layoutInflater: LayoutInflater?,
        parent: ViewGroup?
    ): View {
        if (convertView == null) {
            if (holder == null) {
                val v: View? =
                    layoutInflater?.inflate(
                        R.layout.leaderboard_golden_circle_list_item_layout,
                        parent,
                        false
                    )
                holder = if (v == null) null else ItemHolder(v)
                // Storing the holder in the tag lets a recycled view be rebound without repeating
                // findViewById.
                v?.tag = holder
                updateViews()
            }
        } else {
            holder = convertView.tag as ItemHolder
            updateViews()
        }
        return holder!!.root
    }

    /**
     * Left empty; every value the row shows comes from the constructor.
     */
    public override fun bindData(data: BaseDataModel?) {
    }

    fun updateViews() {

        if (isGoldenCircle) { // Golden circle items hide the rank badge

            holder?.positionLayout?.visibility = View.GONE
            // The avatar border follows position, not rank, in both branches.
            holder?.applyRank(position)
        } else {
            val holder: ItemHolder? = this.holder
            if (holder != null && rank != -1) {
                // Only ranks 1 to 3 are highlighted. For example, rank 2 uses colors[1] when the
                // array has at least two entries, and defaultColor otherwise.
                val highlightRank: Boolean = rank >= 1 && rank < 4
                val layout: View = holder.positionLayout
                val rankTextView: TextView = holder.positionText
                if (highlightRank) {
                    // Set color
                    layout.setBackgroundResource(R.drawable.circle_shape_yellow)

                    val colors: IntArray = holder.colors
                    var backgroundColor: Int = if (colors.size > (rank - 1)) colors[rank - 1]
                    else holder.defaultColor
                    // mutate keeps the color change from spreading to other views that share the
                    // drawable's state. The cast needs the background to be a GradientDrawable,
                    // which is why circle_shape_yellow is applied just before.
                    val bg: Drawable? = layout.getBackground()?.mutate()
                    (bg as GradientDrawable).setColor(backgroundColor)
                    layout.setBackground(bg)
                    rankTextView.setTextColor(context.getResources().getColor(R.color.white))
                    rankTextView.setTypeface(MiscUtils.getRobotoFont(true))
                    rankTextView.setTextSize(18.0f)
                } else {
                    // Clears any badge a recycled view kept from an earlier highlighted rank.
                    layout.setBackground(null)
                    rankTextView.setTextSize(14.0f)
                    rankTextView.setTextColor(context.getResources().getColor(R.color.circlesText_01))
                }
            }
            holder?.applyRank(position)
            holder?.positionLayout?.visibility = View.VISIBLE
            // With rank -1 the badge stays VISIBLE, so it keeps its layout space, but alpha 0
            // hides the "-1" text set below.
            holder?.positionLayout?.alpha = if (rank != -1) 1.0f else 0f
            holder?.positionText?.text = "" + rank
        }
        // Restores the background captured at inflation, so a recycled row that was marked as the
        // user's own row loses the self color.
        holder?.root?.setBackground(holder?.rootBackground)
        if (user != null) {
            var nickname: String? = user.nickname
            if (user.self) {
                // The nickname is formatted into the leaderboard_self string, and may be null.
                nickname = context.getString(R.string.leaderboard_self, nickname)
                holder?.root?.setBackgroundResource(R.color.leaderboard_self)
            }
            holder?.nickname?.text = nickname
        }
        // A ticketCount of -1 hides both the icon and the count; the text is still set to "x -1".
        holder?.ticketIcon?.visibility = if (ticketCount != -1) View.VISIBLE else View.GONE
        holder?.ticketCountText?.visibility =
            if (ticketCount != -1) View.VISIBLE else View.GONE
        holder?.ticketCountText?.text = "x " + ticketCount
        MiscUtils.loadAvatar(holder?.avatar, avatarUrl)
    }

    /**
     * Inner, so it can read context. It finds each view once and loads the color array, default
     * color, typefaces and stroke width once per holder.
     */
    inner class ItemHolder(root: View) {
        val root: View =  root
        /**
         * Captured before updateViews can apply a self background, so it holds the layout's own
         * background.
         */
        val rootBackground: Drawable? = root.background
        val positionLayout: View  = root.findViewById(R.id.position_layout)
        val positionText: TextView = root.findViewById(R.id.position)
        val avatar: ImageView = root.findViewById(R.id.avatar)
        val nickname: TextView = root.findViewById(R.id.nickname)
        val ticketCountText: TextView =
                    root.findViewById(R.id.leaderboard_golden_circle_list_item_ticket_count_textview)
        val ticketIcon: ImageView =
                root.findViewById(R.id.leaderboard_golden_circle_list_item_ticket_imageview)
        val avatarBorder: View = root.findViewById(R.id.avatar_border)
        val colors: IntArray = context.getResources().getIntArray(R.array.leaderboard_color_array)
        val defaultColor: Int = context.getResources().getColor(R.color.avatar_border)
        val boldTypeface: Typeface? = MiscUtils.getRobotoFont(true)
        val normalTypeface: Typeface? = MiscUtils.getRobotoFont(false)
        val strokeWidth: Int = MiscUtils.getAvatarBorderWidth()

        /**
         * Positions 1 to 3 get a stroke in colors[rank - 1] (or the default color), a visible
         * border and a bold nickname. Other values get the default stroke color and normal type.
         * Both paths cast the avatar_border background to GradientDrawable.
         */
        fun applyRank(rank: Int) {
            val highlightAvatar: Boolean = rank >= 1 && rank < 4
            val defaultColor: Int = defaultColor
            val strokeWidth: Int = strokeWidth
            val textView: TextView? = nickname
            val avatarBorder: View? = avatarBorder
            if (highlightAvatar) {
                val colors: IntArray = colors
                val backgroundColor: Int = if (colors.size > (rank - 1)) colors[rank - 1]
                else defaultColor
                var bg: Drawable? = avatarBorder?.getBackground()?.mutate()
                (bg as GradientDrawable).setStroke(strokeWidth, backgroundColor)
                avatarBorder?.setBackground(bg)
                avatarBorder?.visibility = View.VISIBLE
                textView?.setTypeface(boldTypeface)

                return
            }
            textView?.setTypeface(normalTypeface)
            var bg: Drawable? = avatarBorder?.getBackground()?.mutate()
            (bg as GradientDrawable).setStroke(strokeWidth, defaultColor)
            avatarBorder?.setBackground(bg)
        }
    }
}
