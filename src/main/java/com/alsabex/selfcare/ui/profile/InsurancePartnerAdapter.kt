/*
 * RecyclerView adapter that shows insurance partners as title and subtitle rows backed by data
 * binding. Each row's action view routes taps through a ClickRouter to the ProfileViewModel,
 * passing along that row's partner.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ClickRouter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.InsurancePartnerBinding
import insurance.InsurancePoliciesAndPartnersModel.Data2.Partner

class InsurancePartnerAdapter(
    private val context: Context,
    private val items: List<Partner?>,
    private val viewModel: ProfileViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Every row reports the layout id as its view type, and onCreateViewHolder inflates that same
     * id directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.layout_insurance_partner

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder: InsurancePartnerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), viewType, parent, false, null
        )
        return InsurancePartnerHolder(binder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries may be null, and a null partner leaves both texts empty.
        val partner = items[position]
        with((holder as InsurancePartnerHolder).binding) {
            titleText.text = partner?.title
            subtitleText.text = partner?.substitle
            // A new ClickRouter carrying the partner and code 5 is attached on each bind, so a
            // recycled row always refers to its current partner.
            actionView.setOnClickListener(ClickRouter(partner, 5, viewModel))
        }
    }

    class InsurancePartnerHolder(val binding: InsurancePartnerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 0
        }
    }
}
