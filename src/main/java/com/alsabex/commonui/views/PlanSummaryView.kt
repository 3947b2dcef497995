/*
 * Shows a plan tile made of an image, a price title and a vertical list of detail rows fed by a
 * PlanDetailAdapter. bindPlan fills all three, and updateAddons and updateTotalPrice later change
 * the first row and the title without binding again.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kddi.kdla.jp.R
import ui.plan.PlanDetailAdapter

class PlanSummaryView : ConstraintLayout {

    private val tileImage: ImageView
    private val widgetList: RecyclerView
    private val tileText: TextView
    val adapter = PlanDetailAdapter()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        View.inflate(context, R.layout.base_plan_view, this)
        tileImage = findViewById(R.id.tileImage)
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
        widgetList = findViewById(R.id.widget_list)
        tileText = findViewById(R.id.tileText)
    }

    /**
     * Reads the title back from the view, so it reflects updateTotalPrice as well as bindPlan.
     */
    val priceTitleText: String
        get() = tileText.text.toString()

    /**
     * A null tileImageUrl or priceTitleText leaves the image or title as it was, and a null
     * imageUrl reaches the adapter as an empty string. The layout manager and adapter are set
     * again on each call.
     */
    fun bindPlan(tileImageUrl: String?, planDetailsList: ArrayList<String>, priceTitleText: String?, imageUrl: String?) {
        tileImageUrl?.let { Glide.with(tileImage).load(it).into(tileImage) }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        widgetList.setLayoutManager(layoutManager)
        widgetList.setAdapter(adapter)
        adapter.items = planDetailsList
        adapter.imageUrl = imageUrl.orEmpty()
        adapter.notifyDataSetChanged()
        priceTitleText?.let { tileText.setText(it) }
    }

    /** Shows the SIMs picked, the first row of the plan's details. */
    fun updateAddons(text: String) {
        // An empty list has no first row, so the call does nothing.
        if (adapter.items.isNotEmpty()) {
            adapter.items[0] = text
            adapter.notifyItemChanged(0)
        }
    }

    /** Shows the new monthly total as the price title. */
    fun updateTotalPrice(price: String) {
        tileText.text = price
    }
}
