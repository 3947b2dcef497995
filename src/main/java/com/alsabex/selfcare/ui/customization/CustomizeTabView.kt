/*
 * Renders the customization tab row that holds the confirm and reset buttons, and fades their
 * confirm layout in or out as the plan changes. createView inflates a view or reuses one, caching
 * an ItemHolder in the view's tag. It starts with the layout hidden and unanimated, and bindData
 * then fades it out. notifyPlanUpdate is the single switch: it wires both buttons to the
 * ClickRouter only while the plan is changed, and sets alpha and visibility together.
 */
package com.alsabex.selfcare.ui.customization

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R
import app.addon.list.ItemRenderer
import logging.AppLogger
import app.dialog2.ClickRouter

class CustomizeTabView(
    cardListener: CustomizeCardListener,
    val position: Int
) : ItemRenderer() {

    var holder: ItemHolder? = null
    val listener: CustomizeListener = cardListener
    val clickListener = ClickRouter(7, this)

    override fun getViewType(): Int {
        return R.layout.customize_tab_view
    }

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var view = convertView
        if (view == null) {
            view = inflater?.inflate(R.layout.customize_tab_view, parent, false)
            // Keeping the holder in the tag lets a recycled view skip repeated findViewById
            // lookups.
            holder = view?.run { ItemHolder(this) }
            view?.tag = holder
        } else {
            holder = view.tag as ItemHolder
        }

        notifyPlanUpdate(false, true)
        return view
    }

    override fun bindData(dataModel: BaseDataModel?) {
        notifyPlanUpdate(false, false)
    }

    /**
     * Shows or hides the animated confirmation layout.
     */
    fun notifyPlanUpdate(isPlanChanged: Boolean, isInit: Boolean) {
        AppLogger.forTag("CustomizeTabView")
            .log("notifyUiOnPlanUpdate : isPlanChanged : $isPlanChanged")

        // A null listener detaches clicks, so both buttons do nothing while the plan is unchanged.
        val clickRouter: ClickRouter? = if (isPlanChanged) clickListener else null

        holder?.confirmButton?.setOnClickListener(clickRouter)
        holder?.resetButton?.setOnClickListener(clickRouter)

        // Showing starts immediately, while hiding waits 200 ms before the 800 ms fade.
        val showDelay = if (isPlanChanged) 0 else 200
        val visibility = if (isPlanChanged) View.VISIBLE else View.GONE

        // Initial setup jumps straight to the final alpha. Later updates animate, and they need
        // holder already set by createView because of the non-null assertion below.
        if (isInit) {
            holder?.confirmLayout?.alpha = if (isPlanChanged) 1.0f else 0.0f
        } else {
            holder!!.confirmLayout.animate().setDuration(800).setStartDelay(showDelay.toLong())
                                .alpha(if (isPlanChanged) 1.0f else 0.0f)
        }

        // Visibility is applied immediately, before any fade has run.
        holder?.confirmLayout?.visibility = visibility
    }

    interface CustomizeListener {
        fun onConfirm()
        fun onReset()
    }

    inner class ItemHolder(rootView: View) {
        val confirmLayout: View = rootView.findViewById(R.id.confirm_layout)
        val confirmButton: View = rootView.findViewById(R.id.plan_confirm_button)
        val resetButton: View = rootView.findViewById(R.id.plan_reset_button)
    }
}
