/*
 * Binds a list of banners to rows of the row_rollover_header layout, one row per banner. Each row
 * shows the title, a subtitle that is hidden when blank, and a foreground and a background image
 * loaded through the request manager that componentProvider returns. The list lives in the public
 * changelogs property, and each holder looks up its four views once at creation so binding only
 * fills them in.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.kddi.kdla.jp.R
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions

internal class BannerAdapter(
    private val componentProvider: () -> GlideRequestManager
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    /**
     * A null list counts as empty. Assigning a new list does not refresh the rows by itself, so
     * the owner has to notify the adapter after changing it.
     */
    var changelogs: List<UnlimitedDataRollOverResponse.Banner>? = emptyList()

    override fun getItemCount(): Int {
        return changelogs?.size ?: 0
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        changelogs?.get(position)?.run {
            // The first banner gets a 50sp subtitle and every later one gets 24sp. Both branches
            // set the size because a recycled holder keeps whatever size its last banner had.
            if (position == 0) {
                holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50F)
            } else {
                holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24F)
            }
            holder.titleText.text = title
            // Visibility is likewise set on both paths, so a reused row whose subtitle was hidden
            // shows it again.
            if (subtitle.isNullOrEmpty()) {
                holder.subtitleText.visibility = View.GONE
            } else {
                holder.subtitleText.visibility = View.VISIBLE
                holder.subtitleText.text = subtitle
            }
            // The provider is called afresh for each image. Each request uses
            // DiskCacheStrategy.ALL, which caches both the source and the transformed image on
            // disk, before loading into its view.
            componentProvider().load(foregroundImageUrl)?.run {

                ImageRequestOptions.diskCacheStrategyOf(CacheStrategy.ALL)
                    ?.let { this.apply(it) }?.run { this.into(holder.foregroundImage) }

            }
            componentProvider().load(backgroundImageUrl)?.run {
                ImageRequestOptions.diskCacheStrategyOf(CacheStrategy.ALL)
                    ?.let { this.apply(it) }?.run { this.into(holder.backgroundImage) }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_rollover_header, parent, false)
        )
    }

    inner class BannerViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val backgroundImage: ImageView = view.findViewById(R.id.ivBackground)
        val foregroundImage: ImageView = view.findViewById(R.id.ivForeground)
        val titleText: TextView = view.findViewById(R.id.tvTitle)
        val subtitleText: TextView = view.findViewById(R.id.tvSubtitle)
    }
}
