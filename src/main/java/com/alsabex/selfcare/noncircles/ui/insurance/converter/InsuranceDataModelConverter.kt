/*
 * Flattens the insurance response into one list for the card adapter, with partners first and then
 * policies, each wrapped in its display type. Null entries are skipped, and missing partner text
 * becomes an empty string.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.converter

import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import insurance.InsurancePoliciesAndPartnersModel
import app.insurance.model.InsuranceItem
import app.insurance.model.InsurancePartner

object InsuranceDataModelConverter {

    enum class InsuranceCoverageState {
        PENDING, INFORCE, NONE
    }

    /**
     * Returns an empty list when the model is null; each call builds a new mutable list.
     */
    fun toCardItems(model: InsurancePoliciesAndPartnersModel.Data2?): ArrayList<InsuranceItem> {
        val itemList: ArrayList<InsuranceItem> = arrayListOf()

        model?.run {
            // Without a partner list, policies are not converted either
            (partners ?: return itemList).forEach { partner ->
                partner ?: return@forEach
                itemList.add(
                    InsurancePartner(
                        partner.id.toString(),
                        partner.title ?: "",
                        partner.substitle ?: "",
                        partner.description ?: "",
                        partner.imageUrl ?: ""
                    )
                )
            }

            policies?.forEach { policy ->
                policy ?: return@forEach

                // Matching is case-sensitive, so "pending" maps to PENDING, but "Pending" or any
                // other text gives a null state.
                val coverageState = when {
                    policy.state.equals("pending", ignoreCase = false) -> {
                        InsuranceCoverageState.PENDING
                    }

                    policy.state.equals("inforce", ignoreCase = false) -> {
                        InsuranceCoverageState.INFORCE
                    }

                    else -> {
                        null
                    }
                }

                // Apart from the product name, the policy's text fields are passed through as they
                // are, nulls included.
                itemList.add(
                    InsuranceCoverageReport(
                        policy.id.toString(),
                        policy.product?.name ?: "",
                        policy.shortStateDescription,
                        policy.product?.policyId.toString(),
                        policy.stateDescription,
                        policy.expireDate,
                        coverageState,
                        policy.partner?.url
                    )
                )
            }
        }

        return itemList
    }
}
