/*
 * Renders one surprise bonus as a list row showing a fixed title, the expiry as a subtitle and the
 * bonus data amount. createView binds the views through an ItemHolder stored as the row view's
 * tag, and populateViews writes the bonus into them. The row's content comes only from the
 * constructor's bonus, since bindData does nothing.
 */
package com.alsabex.selfcare.ui.bonus

import app.addon.list.ItemRenderer
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.progressanim.ClickDispatcher
import com.alsabex.api.model.account.AvailableBonusModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R

class SurpriseBonusListItem(private val mContext: Context,
                            val bonus: AvailableBonusModel?,
                            val updateController:
                            CommonActionDialog.DialogCallback?) :
        ItemRenderer() {

    private var holder: ItemHolder? = null

    override fun getViewType(): Int = R.layout.surprise_bonus_list_item

    override fun createView(view: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {

            // A recycled row view's tag must be an ItemHolder, which this item adopts before
            // refilling the views for its own bonus.
            if (view != null){
                holder = view.tag as ItemHolder
                populateViews()
            }else if (holder == null) {
                val v = inflater?.inflate(R.layout.surprise_bonus_list_item, parent, false)
                holder = if(v != null) ItemHolder(v) else null

                v?.tag = holder

                populateViews()
            }

        // Throws if inflation produced no view.
        return holder!!.root
    }

    override fun bindData(model: BaseDataModel?) {}

    private fun populateViews() {
        holder!!.titleText.setText(R.string.surprise_bonus_item_title)
        var date = ""

        bonus?.let {
            bonus.expiryDate?.let{
                date = mContext.getString(R.string.surprise_bonus_item_subtitle,
                        MiscUtils.formatMonthDay(it))
            }
        }

        holder!!.subtitleText
                .setText(date)
        // The subtitle is hidden when the bonus or its expiry date is null, because date then
        // stays empty.
        holder!!.subtitleText.visibility = if(TextUtils.isEmpty(date)) View.GONE else View.VISIBLE
        var dataValue = ""
        bonus?.dataModel?.also {
            dataValue = UsageFormatter.formatUsage(it.amount, it.unitType)
        } ?: run {
            dataValue = mContext.getString(R.string.not_available)
        }

        val s = mContext.getString(R.string.added_data_label, dataValue)
        holder!!.dataText.text = s

        // Clicks on the data text are handed to a ClickDispatcher built with this item.
        holder!!.dataText.setOnClickListener(
                ClickDispatcher(
                        4,
                        this))

    }


    inner class ItemHolder(val root: View) {
        val icon: ImageView
        val titleText: TextView
        val subtitleText: TextView
        val dataText: TextView

        init {
                icon = root.findViewById(R.id.bonus_image)
                titleText = root.findViewById(R.id.bonus_title)
                subtitleText = root.findViewById(R.id.bonus_subtitle)
                dataText = root.findViewById(R.id.bonus_data)
                titleText.typeface = MiscUtils.getRobotoFont(true)
        }

    }
}
