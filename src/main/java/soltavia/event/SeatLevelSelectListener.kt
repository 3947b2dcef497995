/*
 * Dialog click handler that stores the clicked seat level of the given category as the view's
 * selected section, shows its alias on the section button and reports it to the view's listener.
 */
package soltavia.event

import android.content.DialogInterface
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView

class SeatLevelSelectListener constructor(
    val sectionView: EventCategorySectionView,
    val category: EventSeatMap.SeatSectionList
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, index: Int) {
        val view = sectionView
        val category = category
        di?.dismiss()
        with(view) {
            // An index outside seatLevelList throws after the dialog is dismissed, before the
            // selection changes.
            selectedSection = category.seatLevelList[index]
            selectSectionBtn.text = selectedSection!!.seatSectionAlias
            categorySectionListener?.onSectionSelected(selectedSection!!)
        }
    }
}
