/*
 * Card that lists the screen model's surprise bonuses, one row per bonus, each built by
 * SurpriseBonusListItem with the shared dialog callback. onBindContent finds the list view and
 * fills it, and bindData swaps in a new model's list and fills it again. Either path rebuilds the
 * whole adapter, and refreshList needs onBindContent to have run first.
 */
package com.alsabex.selfcare.ui.bonus

import app.addon.list.ItemAdapter
import android.content.Context
import android.view.View
import android.widget.ListView
import app.banner2.BaseCardView
import com.alsabex.api.model.account.AvailableBonusModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import java.util.Collections

class SurpriseBonusCard(context: Context, model: BonusScreenDataModel,
                        private val updateController:
                        CommonActionDialog.DialogCallback)
    : BaseCardView(context) {

    /**
     * Null when the model has no list; refreshList then sets a null adapter instead of showing
     * rows.
     */
    private var bonuses: List<AvailableBonusModel>? = model.surpriseBonusList
    private var holder: SurpriseBonusHolder? = null

    override fun getViewType(): Int = R.layout.surprise_bonus_card_layout

    override fun bindData(model: BaseDataModel?) {
        // Models of other types are ignored, keeping the current list and rows.
        if(model is BonusScreenDataModel){
            bonuses = model.surpriseBonusList
            refreshList()
        }
    }

    override fun getTitle(): String {
        return mContext.getString(R.string.surprise_bonus_card_title)
    }

    override fun isClickable(): Boolean {
        return false
    }

    override fun onBindContent(view: View) {
        holder = SurpriseBonusHolder(view)
        refreshList()
    }

    fun refreshList(){
        val adapter = bonuses?.let { SurpriseBonusAdapter(mContext,
                it,
                updateController) }
        holder!!.listView.adapter = adapter
        ViewUtils.setListViewHeight(holder!!.listView)
    }

    class SurpriseBonusHolder(root: View){
        val listView: ListView = root.findViewById(R.id.surprise_bonus_list)
    }

    class SurpriseBonusAdapter(context: Context?,
                              list: List<AvailableBonusModel>,
                              updateController: CommonActionDialog.DialogCallback):
            ItemAdapter(context) {
        init {
            if(!MiscUtils.isListEmpty(list)){
                // Sorts the passed list in place by the bonuses' own ordering, so the card's
                // stored list is reordered too.
                Collections.sort(list)
                for(bonus in list) {
                    // Without a context no rows are added.
                    context?.let { SurpriseBonusListItem(it, bonus, updateController) }?.let { addItem(it) }
                }
            }
        }

    }
}
