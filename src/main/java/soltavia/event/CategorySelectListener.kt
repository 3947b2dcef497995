/*
 * Dialog click handler that applies a chosen seat category to an EventCategorySectionView. It
 * closes the dialog, picks the category at the clicked index of the seat map's list, resets the
 * section button to its prompt, and passes the category to the view's listener.
 */
package soltavia.event

import android.content.DialogInterface
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.kddi.kdla.jp.R

class CategorySelectListener constructor(
    val categoryView: EventCategorySectionView,
    val seatMap: EventSeatMap
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, index: Int) {
        val view = categoryView
        val seatMap = seatMap
        di?.dismiss()
        with(view) {
            val category = seatMap.seatSectionList[index]
            selectedCategory = category
            // Sections come from a category's seatLevelList, so an earlier section must be cleared
            // when the category changes.
            selectedSection = null
            selectCategoryBtn.text = category.priceCatAlias
            selectSectionBtn.text = context.getString(R.string.event_soltavia_select_text)
            selectSectionBtn.alpha = 1f
            categorySectionListener?.onCategorySelected(selectedCategory!!)
        }
    }
}
