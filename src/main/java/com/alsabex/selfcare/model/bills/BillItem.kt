package com.alsabex.selfcare.model.bills

/** One row of the bills timeline; [id] is the row's kind (a BillsEnum ordinal). */
interface BillItem {
    val id: Int
}
