/*
 * Shows a profile card that lists insurance partners and policies. On content binding it widens
 * the header icon and turns the constructor's model into list items through
 * InsuranceDataModelConverter. It then shows those items in a vertical RecyclerView with dividers.
 * Row taps travel from DeviceAdapter through InsuranceListSectionCallback to
 * mInsuranceCardListener.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.card

import insurance.ui.DeviceAdapter
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner2.BaseCardView
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.kddi.kdla.jp.R
import insurance.InsurancePoliciesAndPartnersModel

class InsuranceDetailsCardView(
    context: Context,
    var model: InsurancePoliciesAndPartnersModel.Data2?,
    val mInsuranceCardListener: ProfileFragment.ItemClickListener
) :
    BaseCardView(context) {

    var adapter: DeviceAdapter? = null
    private var viewHolder: DetailsViewHolder? = null
    /**
     * The callback is built on the first bind and reused after that, so every adapter made by
     * later binds shares one callback that points back at this card.
     */
    private val callbackLazy = lazy { InsuranceListSectionCallback(this) }

    /**
     * Content comes from the constructor's model, which onBindContent reads, so the data passed in
     * here is ignored.
     */
    override fun bindData(model: BaseDataModel?) {
        // no-op
    }

    override fun onBindContent(view: View) {
        viewHolder = DetailsViewHolder(view)

        val layoutParams = itemHolder.iconView.layoutParams

        // Converts 140 dp to pixels for the current screen, e.g. 280 px at a density of 2.0. The
        // height is WRAP_CONTENT, so the icon's height follows its content.
        layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140f, mContext.resources.displayMetrics).toInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        itemHolder.iconView.layoutParams = layoutParams
        itemHolder.iconView.adjustViewBounds = true

        // The item list is rebuilt from model on every bind, so a new value assigned to model
        // shows up at the next bind.
        adapter = DeviceAdapter(
            mContext,
            InsuranceDataModelConverter.toCardItems(model),
            callbackLazy.value
        )

        viewHolder?.recyclerView?.let { it1 ->
            it1.layoutManager = LinearLayoutManager(mContext)
            it1.adapter = adapter
            it1.addItemDecoration(DividerItemDecoration(mContext, RecyclerView.VERTICAL))
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_insurance_hl_logo
    }

    override fun getTitle(): String {
        return mContext.getString(R.string.profile_insurance_title)
    }

    override fun getViewType(): Int {
        return R.layout.profile_insurance_details_layout
    }

    override fun isClickable() = true

    private inner class DetailsViewHolder(root: View) {
        val recyclerView: RecyclerView =
                root.findViewById(R.id.profile_insurance_details_recyclerview)
    }
}
