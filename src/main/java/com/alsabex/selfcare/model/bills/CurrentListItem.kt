/*
 * List row for one current bill line: title, subtitle, due date, status, a subtitle suffix and an
 * optional Currency total. Its id is CURRENT_LIST_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.google.gson.annotations.SerializedName
import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.v2.sphere.service.model.Currency

/**
 * Under Gson, subtitleSuffix is read from subtitle_suffix; fields without an annotation use their
 * own names.
 */
class CurrentListItem(
    val title: String,
    val subtitle: String,
    val dueDate: String,
    val status: String,
    @field:SerializedName("subtitle_suffix")
    val subtitleSuffix: String,
    @field:SerializedName("total")
    val total: Currency?,
) : BillItem {
    override val id: Int
        get() = BillsEnum.CURRENT_LIST_ITEM.ordinal
}
