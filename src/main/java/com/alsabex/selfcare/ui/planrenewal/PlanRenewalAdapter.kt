/*
 * Lists renewal plans as radio-style tiles under one header row, and each plan can expand an
 * inline list of detail entries. Position 0 is the header, and plan rows read items[position - 1].
 * onCreateViewHolder gives each plan row its own nested PlanInfoAdapter. onBindViewHolder refills
 * that adapter with the bound plan's details, wires the expand toggle and draws the radio state.
 * Taps on the radio go through PlanSelectClickListener, which changes checked flags in items and
 * reports to the view model. updateList replaces the header and plans together and redraws every
 * row.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutHeaderBinding
import binding.LayoutRenewalPlanBinding
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.kddi.kdla.jp.R

class PlanRenewalAdapter(val viewModel: PlanRenewalViewModel, var items: MutableList<TileRadioComponent>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shown in row 0, and also read by PlanSelectClickListener when it republishes the list to the
     * view model.
     */
    var headerText: String = ""

    /** The summary as the view model hands it over (MoviesLiveDataObserver 6): header and plans. */
    fun updateList(header: String, list: List<TileRadioComponent>) {
        headerText = header
        // The adapter keeps its own list, but the components in it are the caller's objects, so
        // the checked flags PlanSelectClickListener changes also show on them.
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.layout_header
        else R.layout.layout_renewal_plan
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 gives -1 here, but only the plan branch uses this index, and position 0
        // always gets a header holder. For example, position 2 reads items[1].
        val itemPosition = position - 1
        when {
            holder is PlanViewHolder -> {
                val item = items[itemPosition]
                val binding = holder.binding
                // The image URL may be null when the plan has no image.
                ImageLoader.with(binding.planImage).load(item.data?.image?.url)
                    .into(binding.planImage)
                val planDetailsBtn =
                    holder.binding.root.findViewById<TextView>(R.id.plan_details)
                val planDetails =
                    holder.binding.root.findViewById<RecyclerView>(R.id.plan_details_list)
                // The nested adapter is attached once per holder in onCreateViewHolder and is only
                // refilled here. When a plan has no expand details, the nested list is emptied.
                if (planDetails.adapter != null) {
                    if (planDetails.adapter is PlanInfoAdapter) {
                        val planInfoAdapter = planDetails.adapter as PlanInfoAdapter
                        planInfoAdapter.items =
                            item.data?.expandable?.expanded?.details?.toMutableList() ?: mutableListOf()
                        planInfoAdapter.notifyDataSetChanged()
                    }
                }
                // Each bind resets the button to the collapsed text. The listener gets this row's
                // nested list, the button and the plan, so a tap switches that list's visibility
                // and the button text between the collapsed and expanded values.
                planDetailsBtn.text = item.data?.expandable?.collapsed?.bottomText
                planDetailsBtn.setOnClickListener(
                    ToggleOrSelectClickListener(
                        0,
                        planDetails,
                        planDetailsBtn,
                        item
                    )
                )
                val planSelectionButton =
                    holder.binding.root.findViewById<ImageView>(R.id.plan_selection_button)
                // The radio drawable follows the checked flag; when radio is null the background
                // is left unchanged.
                items[itemPosition].data?.radio?.apply {
                    if (checked) planSelectionButton.setBackgroundResource(R.drawable.ic_plan_checked)
                    else planSelectionButton.setBackgroundResource(R.drawable.ic_plan_un_checked)
                }
                // The listener keeps this adapter and the index into items, so a tap can uncheck
                // every other plan and report this one.
                planSelectionButton.setOnClickListener(
                    PlanSelectClickListener(
                        this,
                        itemPosition
                    )
                )
            }
            holder is HeaderViewHolder -> {
                val binding = holder.binding
                binding.headerText.text = headerText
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
        // Only plan rows host a nested list. It is set up once per holder so that onBindViewHolder
        // only has to swap its data.
        if (viewType == R.layout.layout_renewal_plan) {
            val planDetails =
                binding.root.findViewById<RecyclerView>(R.id.plan_details_list)
            val planInfoAdapter = PlanInfoAdapter(mutableListOf())
            planDetails.layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            planDetails.adapter = planInfoAdapter
        }
        // Any binding that is not a header binding is cast to LayoutRenewalPlanBinding, so a new
        // view type needs its own branch.
        return when (binding) {
            is LayoutHeaderBinding -> HeaderViewHolder(binding)
            else -> PlanViewHolder(binding as LayoutRenewalPlanBinding)
        }
    }

    inner class HeaderViewHolder(val binding: LayoutHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PlanViewHolder(val binding: LayoutRenewalPlanBinding) :
        RecyclerView.ViewHolder(binding.root)
}
