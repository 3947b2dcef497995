/*
 * Shows plan summary banners as image rows under one header row, in a RecyclerView. Position 0 is
 * the header, and every later position loads items[position - 1]'s image into the banner view
 * through ImageLoader. View types are layout resource ids, so onCreateViewHolder inflates directly
 * from viewType and chooses the holder by binding class.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutHeaderBinding
import binding.LayoutPlanSummaryBannerBinding
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.kddi.kdla.jp.R

class PlanSummaryBannerAdapter(var items: MutableList<TileHorizontalComponent>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Applied to row 0 on each bind; changing it does not redraw the header without a notify call.
     */
    var headerText: String = ""

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.layout_header
        else R.layout.layout_plan_summary_banner
    }

    override fun getItemCount(): Int {
        // The extra 1 is the header row, so an empty list still shows the header.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val binding = holder.binding
                binding.headerText.text = headerText
            }
            is BannerViewHolder -> {
                // The header takes position 0, so position 1 loads items[0]; the URL may be null
                // when a banner has no image.
                val item = items[position - 1]
                val binding = holder.binding
                ImageLoader.with(binding.bannerImage).load(item.data?.image?.url)
                    .into(binding.bannerImage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        // Any binding that is not a header binding is cast to LayoutPlanSummaryBannerBinding, so a
        // new view type needs a branch here.
        return when (binding) {
            is LayoutHeaderBinding -> HeaderViewHolder(binding)
            else -> BannerViewHolder(binding as LayoutPlanSummaryBannerBinding)
        }
    }

    inner class HeaderViewHolder(val binding: LayoutHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class BannerViewHolder(val binding: LayoutPlanSummaryBannerBinding) :
        RecyclerView.ViewHolder(binding.root)

}
