/*
 * Shows a bordered list widget as two RecyclerView rows: a header row with the widget's header
 * text and a summary row built from its components. getItemViewType returns a layout resource per
 * position, onCreateViewHolder inflates that layout and picks a holder by the binding's type, and
 * onBindViewHolder fills the holder from the widget field. A first component that is a
 * TileHorizontalTileComponent supplies the summary's title and subtitle, and the remaining
 * components go to a nested list inside the summary. The border view gets a rounded, stroked
 * drawable whose radius and stroke color come from the widget's border when one is set.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutHeaderBinding
import app.ui.binding.LayoutPlanPaymentSummaryBinding
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.facebook.litho.a_2
import com.kddi.kdla.jp.R
import logging.AppLogger

class PlanRenewalAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every bind; nothing here notifies the adapter when it changes, so a caller that
     * replaces it after the list is shown must request a rebind.
     */
    var widget: BorderedListWidget? = null

    override fun getItemCount(): Int {
        // Always two rows, header at 0 and summary at 1, whatever the widget holds, even when it
        // is null.
        return 2
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate viewType
     * directly.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.layout_header
        } else {
            R.layout.layout_plan_payment_summary
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.binding.headerText.text = this.widget?.header?.text
        } else if (holder is DetailsViewHolder) {
            val firstComponent = widget?.components?.firstOrNull()
            // Title and subtitle are set only when the first component is a tile; otherwise they
            // keep whatever the layout or a recycled holder last showed.
            if (firstComponent is TileHorizontalTileComponent) {
                holder.binding.primaryText.text =
                    (widget?.components?.firstOrNull() as TileHorizontalTileComponent).data?.title
                holder.binding.secondaryText.text =
                    (widget?.components?.firstOrNull() as TileHorizontalTileComponent).data?.subtitle
            }
            val listView: RecyclerView =
                holder.binding.root.findViewById(R.id.plan_price_details)
            this.widget?.components?.apply{
                    // Every component after the first one is shown in the price details list
                    val paymentDetails = ArrayList<AbsComponent>(this)
                    // The isNotEmpty check keeps removeAt from throwing on an empty list; for
                    // example three components leave two rows in the nested list, and a single
                    // component leaves none.
                    if (paymentDetails.isNotEmpty()) paymentDetails.removeAt(0)
                    // A new adapter is set on each bind, replacing whatever the recycled nested
                    // list held.
                    listView.adapter = TileComponentAdapter(paymentDetails)
            }

            val view = holder.binding.root
            val mContext = view.context
            val borderBackground = view.findViewById<View>(R.id.border_item)
            // Any exception while building the border, such as a color string that
            // Color.parseColor rejects, is logged and the border view keeps its previous
            // background.
            try {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                // Default stroke color, kept when the widget has no border or the border has no
                // color.
                var borderColor = mContext.resources.getColor(R.color.circlesPrimary)
                this.widget?.border?.let { border ->
                    border.cornerRadius.apply {
                        // A radius of 0 or less falls back to 10 before being passed through
                        // a_2.dpToPx.
                        gradientDrawable.cornerRadius = a_2.dpToPx(if (this > 0) this else 10.toFloat(), mContext).toFloat()
                    }
                }
                this.widget?.border?.let { border ->
                    border.color?.let{ background ->
                        borderColor = Color.parseColor(background)
                    }
                }
                // The fill is always circlesBG_01; only the stroke color and corner radius come
                // from the widget.
                gradientDrawable.setColor(
                    mContext.resources.getColor(R.color.circlesBG_01)
                )
                // Stroke width is a fixed 4, passed through a_2.dpToPx like the radius.
                gradientDrawable.setStroke(a_2.dpToPx(4f, mContext), borderColor)
                borderBackground.background = gradientDrawable
            } catch (err: Exception) {
                AppLogger.logError(err)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id from getItemViewType, so the binding class follows from it.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        // Only the summary layout holds plan_price_details; for the header, findViewById returns
        // null and the block is skipped, so the vertical layout manager is set once per holder and
        // binds only swap adapters.
        binding.root.findViewById<RecyclerView>(R.id.plan_price_details)?.apply {
            layoutManager = LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)
        }
        return if (binding is LayoutHeaderBinding) {
            TitleViewHolder(binding)
        } else {
            // Any binding that is not a header is cast to LayoutPlanPaymentSummaryBinding, so a third
            // view type would fail here.
            DetailsViewHolder(binding as LayoutPlanPaymentSummaryBinding)
        }
    }

    inner class DetailsViewHolder(val binding: LayoutPlanPaymentSummaryBinding) : RecyclerView.ViewHolder(binding.root)
    inner class TitleViewHolder(val binding: LayoutHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
