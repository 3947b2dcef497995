/*
 * Profile list entry carrying insurance policy and partner details; its layoutId is the
 * INSURANCE_ITEM ordinal.
 */
package app.profile.items

import com.alsabex.selfcare.menu.ProfileMenuEnum
import insurance.InsurancePoliciesAndPartnersModel

class InsuranceItem(val insuranceDetails: InsurancePoliciesAndPartnersModel) : ProfileItem {

    override val layoutId: Int
        get() = ProfileMenuEnum.INSURANCE_ITEM.ordinal
}
