/*
 * Shows add-on tiles in a RecyclerView, with one header row above them. Position 0 is always the
 * header, and each later position reads items[position - 1], so the row count is one more than the
 * list size. The view types are the layout resource ids themselves, so onCreateViewHolder inflates
 * straight from viewType and picks the holder by the binding class it gets back. Each add-on row
 * draws its selection button from the item's checkable state and attaches a RadioItemClickListener
 * that carries this adapter and the item's list index.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutAddOnListItemBinding
import app.ui.binding.LayoutHeaderBinding
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent
import com.kddi.kdla.jp.R

class AddOnListAdapter(
    val viewModel: PlanRenewalViewModel,
    var items: MutableList<TileImageCheckBoxComponent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Text for row 0, applied on every bind of the header; setting it alone does not refresh a
     * header already on screen.
     */
    var headerText: String = ""

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.layout_header
        else R.layout.layout_add_on_list_item
    }

    /**
     * The extra 1 is the header row, so an empty items list still shows the header.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val binding = holder.binding
                binding.headerText.text = headerText
            }
            is AddOnItemViewHolder -> {
                val binding = holder.binding
                // The header takes position 0, so position 3 reads items[2].
                val itemPosition = position - 1
                val item = items[itemPosition]
                val addOnSelectionButton =
                    holder.binding.root.findViewById<ImageView>(R.id.add_on_selection_button)
                // The button state and click listener are only set when item.data is non-null; a
                // checkable of null leaves the background as it was.
                item.data?.let {
                    it.checkable?.apply {
                        if (checked) addOnSelectionButton.setBackgroundResource(R.drawable.ic_plan_checked)
                        else addOnSelectionButton.setBackgroundResource(R.drawable.ic_plan_un_checked)
                    }
                    // The listener gets the index into items, not the adapter position, so it must
                    // not subtract 1 again.
                    addOnSelectionButton.setOnClickListener(
                        RadioItemClickListener(
                            this,
                            itemPosition
                        )
                    )
                }
                binding.fourthText.text = item.data?.title
                binding.firstText.text = item.data?.checkable?.text
                binding.secondText.text = item.data?.subtitle
                binding.thirdText.text = item.data?.description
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
        // Any binding that is not a header binding is cast to LayoutAddOnListItemBinding, so a new
        // view type needs its own branch here.
        return when (binding) {
            is LayoutHeaderBinding -> HeaderViewHolder(binding)
            else -> AddOnItemViewHolder(binding as LayoutAddOnListItemBinding)
        }
    }

    inner class HeaderViewHolder(val binding: LayoutHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AddOnItemViewHolder(val binding: LayoutAddOnListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
