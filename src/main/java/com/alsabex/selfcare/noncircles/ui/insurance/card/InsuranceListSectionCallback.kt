/*
 * Forwards each row tap from the adapter to the owning card's listener, passing the item and
 * ignoring its index.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.card

import app.insurance.model.InsuranceItem

class InsuranceListSectionCallback(val owner: InsuranceDetailsCardView) : (InsuranceItem, Int) -> Unit {
    override fun invoke(insuranceListSection: InsuranceItem, index: Int) {
        owner.mInsuranceCardListener.onItemClick(insuranceListSection)
    }
}
