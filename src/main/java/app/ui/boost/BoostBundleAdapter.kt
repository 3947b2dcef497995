/*
 * Shows discount add-on bundles in a RecyclerView, one row per bundle, with title, popup subtitle
 * and price. Taps are reported through onItemClick, and the row whose bundle equals selectedBundle
 * gets a highlighted background. The adapter never sets selectedBundle itself, so the caller
 * assigns it and must rebind the affected rows before the highlight moves.
 */
package app.ui.boost

import android.view.ViewGroup
import androidx.appcompat.app.k_2
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.shop.DiscountAddon
import com.kddi.kdla.jp.R
import com.kddi.kdla.jp.databinding.BottomSheetBoostBundleItemBinding
import theme.ThemeResources

class BoostBundleAdapter(
    private val bundles: List<DiscountAddon>,
    internal val onItemClick: (DiscountAddon) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched with == against each bound bundle, so DiscountAddon equality decides the highlight;
     * null highlights no row.
     */
    var selectedBundle: DiscountAddon? = null

    override fun getItemCount() = bundles.size

    /**
     * The cast holds because onCreateViewHolder only ever creates BundleViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BundleViewHolder).bind(bundles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BundleViewHolder(
            BottomSheetBoostBundleItemBinding.bind(
                k_2.inflate(
                    parent,
                    R.layout.bottom_sheet_boost_bundle_item,
                    parent,
                    false
                )
            )
        )

    companion object {
        const val VIEW_TYPE = 0
    }

    inner class BundleViewHolder(val binding: BottomSheetBoostBundleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bundleProduct: DiscountAddon) {
            with(binding) {
                bundleTitle.text = bundleProduct.title
                bundleDescription.text = bundleProduct.popupSubTitle
                bundleProductValue.text = bundleProduct.price

                // The listener captures this row's bundle and is replaced on each bind, so a
                // recycled view reports its current item.
                root.setOnClickListener {
                    onItemClick(bundleProduct)
                }

                // The background is set on every bind in both cases, so a recycled row never keeps
                // an earlier highlight.
                root.background = ThemeResources.DrawableLoader.getDrawable(
                    root.context,
                    if (selectedBundle == bundleProduct) R.color.circlesSeconday_01LightWhite else R.color.white
                )
            }
        }
    }
}
