/*
 * Bill list entry holding a styled suspension message.
 */
package bills

import android.text.SpannableString
import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.BillItem

class SuspensionBillItem : BillItem {
    private val mText: SpannableString

    constructor(text: SpannableString) {
        mText = text
    }

    /**
     * Because the id is the enum ordinal, reordering BillsEnum changes it.
     */
    override val id: Int
        get() = BillsEnum.SUSPENSION_ITEM.ordinal
    val text: SpannableString
        get() = mText
}
