/*
 * Shows each variant as a button row in a RecyclerView and keeps exactly one row selected, with
 * the selected row's text in blue and the others in grey. Tapping a row stores its adapter
 * position in selectedPosition and rebinds every row so the colours follow. It then reports the
 * tapped variant to the listener, but only when that variant is not null. The context used for
 * colours is set in onCreateViewHolder, which RecyclerView runs before any bind that reads it.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.kddi.kdla.jp.R

class VariantsAdapter(mList: List<EntertainerResponse.VariantsItem?>?, val listener: VariantClickListener) :
    RecyclerView.Adapter<VariantsAdapter.SectionViewHolder>() {
    private val rowId = "00000000-0000-0000-0000-000000000000"

    /**
     * Starts at 0, so the first row is drawn as selected before any tap, and an empty list simply
     * has no row at that position.
     */
    var selectedPosition = 0
    var items: List<EntertainerResponse.VariantsItem?>? = mList
    /** The screen name that variant clicks are tracked under. */
    var pageName: String = ""
    lateinit var context: Context

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are created or bound.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        context = parent.context
        val groupViewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.shop_variants_row,
            parent,
            false
        )
        // Clearing the transformation method shows the variant name as given, instead of the
        // button's default all-caps text.
        groupViewHolder.findViewById<Button>(R.id.tvVariants)
            .setTransformationMethod(null)

        return SectionViewHolder(
            groupViewHolder.findViewById(R.id.tvVariants),
            listener
        )
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val item: EntertainerResponse.VariantsItem? = items?.get(position)
        holder.itemView.findViewById<Button>(R.id.tvVariants).text = item?.name
        holder.itemView.findViewById<Button>(R.id.tvVariants)
            .setOnClickListener {
                // Select the tapped row and report its variant.
                selectedPosition = holder.adapterPosition
                // Rebinding every row is what turns the previously selected row grey again,
                // because each bind recomputes isSelected from selectedPosition.
                notifyDataSetChanged()
                if (item != null) {
                    holder.listener.onVariantClick(item)
                }
            }
        holder.itemView.isSelected = selectedPosition == position
        if (holder.itemView.isSelected) {
            holder.itemView.findViewById<Button>(R.id.tvVariants)
                .setTextColor(context.resources.getColor(R.color.blue))
        } else {
            holder.itemView.findViewById<Button>(R.id.tvVariants)
                .setTextColor(context.resources.getColor(R.color.grey))
        }

    }

    class SectionViewHolder(itemView: Button, val listener: VariantClickListener) :
        RecyclerView.ViewHolder(itemView) {

        companion object {
            const val VIEW_TYPE = 0
        }

    }
}
