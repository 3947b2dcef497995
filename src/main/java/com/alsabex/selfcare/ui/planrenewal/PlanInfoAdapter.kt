/*
 * Shows the detail entries of one plan's expanded section, one row per entry in
 * layout_plan_info_item, with no header row. PlanRenewalAdapter creates one of these with an empty
 * list for each plan row, then replaces items and calls notifyDataSetChanged whenever that row is
 * bound.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.sheet.ExpandableActions
import app.ui.widget.DataBindingViewHolder
import com.kddi.kdla.jp.R

class PlanInfoAdapter(var items: MutableList<ExpandableActions.Action.Details>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The whole Details object is handed to data binding, and the layout reads its own fields from
     * it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // 2 is the binding variable id of layout_plan_info_item
        (holder as DataBindingViewHolder<*>).binding.setVariable(2, item)
    }

    /**
     * Every row uses the same layout, so viewType is ignored, and onBindViewHolder relies on
     * getting this DataBindingViewHolder back.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_plan_info_item,
            parent,
            false
        )
        return DataBindingViewHolder(binding)
    }
}
