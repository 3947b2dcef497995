/*
 * Shows the user's total data use as the card title by adding main and on-top usage from the
 * model's bundle data and formatting the sum in kilobytes. The root layout also gets a
 * MultiActionClickListener that carries the same model. onBindContent keeps the inflated view and
 * fills it from the constructor model, and bindData later refills it from a new model.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.banner2.BaseCardView
import app.ui.FragmentFactory
import com.alsabex.api.model.account.UnitType
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R

/**
 * A card view to display user current usage (main + on top data)
 */
class BonusCardView(
    private val hostContext: Context,
    private val dataModel: BonusScreenDataModel
) : BaseCardView(hostContext) {

    val screenId = "2bcb3f33-16fd-43ff-a0dd-97fa4cf3e2a2"
    internal val elementId = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55"
    private lateinit var rootView: View
    lateinit var navigator: FragmentFactory

    override fun getViewType(): Int = R.layout.bonus_cardview_layout

    override fun getTitle(): String = ""

    override fun isClickable(): Boolean = false

    override fun onBindContent(view: View) {
        // rootView must be set before populateViews, which bindData also calls; until then it is
        // uninitialized and reading it throws.
        rootView = view
        // If the host context is not a FragmentFactory, navigator stays uninitialized and reading
        // it throws.
        if (hostContext is FragmentFactory) {
            navigator = hostContext
        }
        populateViews(dataModel)
    }

    override fun bindData(data: BaseDataModel?) {
        // A null argument passes through the nullable cast, but a model of another type throws
        // ClassCastException.
        val dataModel = data as BonusScreenDataModel?
        dataModel?.let {
            // A model without usage data leaves the current values on screen unchanged.
            if (dataModel.dataUsageModel != null) populateViews(dataModel)
        }
    }

    fun populateViews(dataModel : BonusScreenDataModel) {

        // For example, mainUsed 1024 plus onTopUsed 512 gives 1536 kilobytes to format; with no
        // usage model this is null and the title text is cleared.
        val totalDataUsedKb = dataModel.dataUsageModel?.let {
            val totalMainUsedKb = it.bundleData.mainUsed
            val totalOnTopUsedKb = it.bundleData.onTopUsed
            totalMainUsedKb + totalOnTopUsedKb
        }

        val totalUsageTitle = rootView.findViewById<TextView>(R.id.bonus_cardview_layout_title)
        totalUsageTitle?.text = totalDataUsedKb?.let { UsageFormatter.formatUsage(it, UnitType.kilobyte) }

        rootView.findViewById<RelativeLayout>(R.id.bonus_cardview_layout_root)?.apply {
            setOnClickListener(
                MultiActionClickListener(this@BonusCardView, 2, dataModel)
            )
        }
    }
}
