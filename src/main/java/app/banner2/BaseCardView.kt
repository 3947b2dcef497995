/*
 * Renders one card item, made of a header with title and action icon, a pay-now area and a data
 * container, for an ItemRenderer list. createView either inflates the base layout or reuses a
 * recycled root, keeps an ItemHolder in the view tag, then binds the title, label and click
 * actions. A click can switch the container between a small and a large content view with a height
 * animation. The animator listeners share the collapsed and canAnimate flags and collapseRunnable
 * with this class, and canAnimate stays false until an animation ends.
 */
package app.banner2

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.addon.list.ItemRenderer
import com.alsabex.selfcare.noncircles.ui.insurance.card.InsuranceDetailsCardView
import com.alsabex.selfcare.ui.bonus.BonusCardView
import com.alsabex.selfcare.ui.bonus.ReferralCardView
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import timber.log.Timber

abstract class BaseCardView(protected val mContext: Context) : ItemRenderer() {

    /**
     * Counts inflations done by this instance; it is only used in the log line.
     */
    private var inflateCount = 0
    protected var inflater: LayoutInflater? = null
    var context: Context = mContext
    lateinit var itemHolder: ItemHolder
    /**
     * True while the small content view is showing; animateExpand flips it when an animation
     * starts, not when it ends.
     */
    var collapsed = true
    /**
     * Blocks animateExpand while an animation runs; the animator listeners set it back to true on
     * end.
     */
    var canAnimate = true
    protected var cachedHeight = -1
    /**
     * Both animator listeners post this 5 ms after an animation ends; it collapses only if both
     * content views exist and canAnimate is true.
     */
    val collapseRunnable: Runnable = Runnable { animateExpand(true) }
    /**
     * Both branches can run on one click, and the second one reads collapsed after the first has
     * changed it. Trace from collapsed: animateExpand(false) starts an expand and sets
     * collapsed=false and canAnimate=false; toggleExpanded(true) then pulses the icon, but its
     * animateExpand is blocked by canAnimate.
     */
    protected val clickListener = View.OnClickListener {
        if (isAnimatable()) {
            animateExpand(!collapsed)
        }
        if (isExpandable()) {
            toggleExpanded(!collapsed)
        }
    }

    /**
     * Returns null until createView has built a holder.
     */
    override fun getViewHolder(): Any? = if (::itemHolder.isInitialized) itemHolder else null

    override fun createView(view: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        this.inflater = inflater
        var actualView: View?
        when {
            // Inflates a new root when nothing is recycled or the recycled view is not a base card
            // root.
            view == null || view.id != R.id.bcvRoot -> {
                actualView = inflater?.inflate(R.layout.base_card_view, parent, false)
                Timber.tag("BaseCardView").v("%s: inflated %d times", javaClass.simpleName, ++inflateCount)

                actualView?.let {
                    itemHolder = ItemHolder(actualView)
                }

                // A positive view type is used as a layout resource id and inflated into the data
                // container.
                if (getViewType() > 0) {
                    val layoutId = getViewType()
                    val dataContainerView = itemHolder.dataContainer as ViewGroup
                    // Skips inflating when the container already holds a view with that id, and
                    // binds the container itself instead.
                    val customContentView = if (dataContainerView.findViewById<View>(layoutId) == null)
                        inflater!!.inflate(layoutId, itemHolder.dataContainer, true)
                    else itemHolder.dataContainer
                    onBindContent(customContentView!!)
                }
                // Stores the holder in the tag so a later pass can reuse it.
                actualView?.tag = itemHolder
            }
            else -> {
                // reuse view
                itemHolder = if (view.id == R.id.bcvRoot) {
                    // A recycled root gets a new holder, which is written back into its tag.
                    val viewHolder = ItemHolder(view!!)
                    view.tag = viewHolder
                    viewHolder
                } else {
                    view.tag as ItemHolder
                }
                actualView = view
            }
        }
        itemHolder.headerContainer?.visibility =  if(isBonusCard()) View.GONE else View.VISIBLE
        // Lets a recycled view toggle again even if it was left with canAnimate false.
        canAnimate = true
        bindActions()
        itemHolder.titleView?.text = getTitle()
        itemHolder.labelIcon?.visibility = if (isNewOffer()) View.VISIBLE else View.GONE
        if (TextUtils.isEmpty("")) {
            itemHolder.subtitleView?.visibility = View.GONE
        } else {
            itemHolder.subtitleView?.text = ""
            itemHolder.subtitleView?.visibility = View.VISIBLE
        }

        itemHolder.processingLabel?.visibility = View.GONE
        styleTitle(itemHolder)
        // If the inflater was null on the inflate path, this assertion throws instead of returning
        // a view.
        return actualView!!
    }

    /**
     * 0 means no icon; bindActions only sets the image for values above 0.
     */
    @DrawableRes
    protected open fun getIconRes(): Int = 0

    open fun isExpandable(): Boolean = this !is InsuranceDetailsCardView

    protected open fun isAnimatable(): Boolean = this !is ReferralCardView

    open fun isBonusCard(): Boolean = this is BonusCardView

    open fun isNewOffer(): Boolean = false

    protected open fun styleTitle(holder: ItemHolder) {

    }

    /**
     * Clickable cards show the action icon and wire clickListener to it, and also to the header
     * only when animatable; other cards clear both listeners and hide the icon.
     */
    protected fun bindActions() {
        if (isClickable()) {
            val iconRes = getIconRes()
            if (iconRes > 0) {
                itemHolder.actionIcon?.setImageResource(iconRes)
            }
            itemHolder.actionIcon?.visibility = View.VISIBLE
            if (isAnimatable()) {
                itemHolder.headerContainer?.setOnClickListener(clickListener)
            }
            itemHolder.actionIcon?.setOnClickListener(clickListener)
            itemHolder.payNowContainer?.visibility = View.VISIBLE
        } else {
            if (!collapsed) {
                animateExpand(!collapsed)
            }
            itemHolder
            itemHolder.actionIcon.setOnClickListener(null)
            itemHolder.headerContainer.setOnClickListener(null)
            itemHolder.actionIcon.visibility = View.GONE
            itemHolder.payNowContainer.visibility = View.VISIBLE
        }
    }

    protected open fun onExpandComplete() {

    }

    /**
     * Pulses the action icon from 30% alpha and 60% scale back to full over 500 ms after an 80 ms
     * delay, then runs the same expand or collapse as a click.
     */
    open fun toggleExpanded(expanded: Boolean) {
        if (isExpandable()) {
            val actionIcon = itemHolder.actionIcon
            actionIcon.alpha = .3f
            actionIcon.scaleX = .6f
            actionIcon.scaleY = .6f
            actionIcon.animate()
                .setDuration(500)
                .alpha(1f).scaleY(1f).scaleX(1f)
                .setInterpolator(AnticipateOvershootInterpolator())
                .setStartDelay(80)
        }
        animateExpand(expanded)
    }

    /**
     * Passing true runs the collapse path: the large view's height goes from its current value to
     * 0, and CollapseAnimatorListener then hides it and shows the small view. Passing false
     * measures the large view, fades it in and grows it from 0 to its measured height.
     */
    protected open fun animateExpand(expanded: Boolean) {
        val smallView = itemHolder.dataContainer?.findViewById<View>(R.id.small_cardview)
        val largeView = itemHolder.dataContainer?.findViewById<View>(R.id.large_cardview)
        val holder = itemHolder
        val actionIcon = holder.actionIcon
        // Does nothing unless both small_cardview and large_cardview are in the data container and
        // no animation is running.
        if (smallView != null && largeView != null && canAnimate) {
            if (expanded) {
                val startHeight = largeView.height
                canAnimate = false
                val animator = ViewUtils.createHeightAnimator(largeView, startHeight, 0)
                animator.addListener(CollapseAnimatorListener(this, largeView, smallView))
                animator.start()
                collapsed = true
                actionIcon.setImageResource(R.drawable.ic_show_more)
            } else {
                // The width limit is the whole screen width, not the parent's width.
                val widthPx = Resources.getSystem().displayMetrics.widthPixels
                val holderWidth = View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.AT_MOST)
                val holderHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                // With cachedHeight -1 the height is measured UNSPECIFIED; with, say, 400 it is
                // measured AT_MOST 400, which caps the animation target.
                val height = if (cachedHeight != -1) cachedHeight else 0

                val heightSpec = if (cachedHeight != -1) View.MeasureSpec.AT_MOST else View.MeasureSpec.UNSPECIFIED
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, heightSpec)

                canAnimate = false
                Timber.tag("BaseCardView").d("Expand card: %s", View.MeasureSpec.toString(heightMeasureSpec))
                largeView.alpha = 0.2f
                largeView.animate()?.setStartDelay(0)?.setDuration(600)?.alpha(1f)
                largeView.visibility = View.VISIBLE
                largeView.measure(holderWidth, heightMeasureSpec)

                val animator = ViewUtils.createHeightAnimator(largeView, 0, largeView.measuredHeight)
                animator.addListener(ExpandAnimatorListener(this, smallView, largeView))
                animator.start()
                collapsed = false
                actionIcon.setImageResource(R.drawable.ic_show_less)
            }
            // Called right after the animator starts, so it runs before the animation has
            // finished.
            onExpandComplete()
        }
    }

    abstract fun getTitle(): String?

    abstract fun isClickable(): Boolean

    protected abstract fun onBindContent(view: View)

    /**
     * Looks up the base layout's views once. Each view is typed non-null, so a root that lacks one
     * of these ids throws while the holder is built.
     */
    inner class ItemHolder(root: View) {
        val rootView: View = root
        val cardView: View = root.findViewById(R.id.card_view)
        val backgroundView: View = root.findViewById(R.id.card_view)
        val iconView: ImageView = root.findViewById(R.id.card_view_icon)
        val dataContainer: FrameLayout = root.findViewById(R.id.card_data_container)
        val actionIcon: ImageView = root.findViewById(R.id.card_view_action)
        val titleView: TextView = root.findViewById(R.id.card_view_title)
        val labelIcon: ImageView = root.findViewById(R.id.basecard_component_label)
        val subtitleView: TextView = root.findViewById(R.id.card_view_subtitle)
        val headerContainer: View = root.findViewById(R.id.card_header_container)
        private val headerProgress: View = root.findViewById(R.id.header_progress_bar)
        private val helpButton: ImageView = root.findViewById(R.id.base_card_view_notification_badge)
        val baseContainer: ViewGroup = root.findViewById(R.id.card_base_container)
        private val extraInfo: TextView = root.findViewById(R.id.card_title_extra_info)
        val payNowContainer: View = root.findViewById(R.id.card_view_paynow_container)
        private val payNowLabel: TextView = root.findViewById(R.id.card_view_paynow_container_amount_label)
        private val payNowInfoIcon: ImageView = root.findViewById(R.id.card_view_paynow_container_info_button)
        val processingLabel: TextView = root.findViewById(R.id.card_view_paynow_container_processing_label)
        private val componentInfoIcon: ImageView = root.findViewById(R.id.basecard_component_info)
        private val cardLabel: ImageView = root.findViewById(R.id.base_card_label)
    }
}
