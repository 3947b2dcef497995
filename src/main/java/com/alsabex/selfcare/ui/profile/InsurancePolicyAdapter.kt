/*
 * RecyclerView adapter that lists insurance policies as two-text rows through data binding, with
 * the product name first and a short state description second. Only the secondary text is
 * clickable, and it forwards the row's policy to the ProfileViewModel through a
 * WidgetClickListener.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.WidgetClickListener
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.TwoTextBinding
import insurance.InsurancePoliciesAndPartnersModel.Data2.Policy

class InsurancePolicyAdapter(
    private val context: Context,
    private val items: List<Policy?>,
    private val viewModel: ProfileViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * The layout id serves as the view type, so onCreateViewHolder inflates whatever id arrives
     * here.
     */
    override fun getItemViewType(position: Int): Int = R.layout.layout_insurance_policy

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder: TwoTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), viewType, parent, false, null
        )
        return InsurancePolicyHolder(binder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null policy, or a policy without a product, produces empty text instead of an error.
        val policy = items[position]
        with((holder as InsurancePolicyHolder).binding) {
            primaryText.text = policy?.product?.name
            secondaryText.text = policy?.shortStateDescription
            // The listener is rebuilt on each bind with the current policy and code 4, which keeps
            // recycled rows pointing at the right item.
            secondaryText.setOnClickListener(WidgetClickListener(policy, 4, viewModel))
        }
    }

    class InsurancePolicyHolder(val binding: TwoTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 0
        }
    }
}
