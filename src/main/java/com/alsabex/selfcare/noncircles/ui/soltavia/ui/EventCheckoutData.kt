/*
 * The seat screen fills a Builder one setter at a time and calls build to turn the gathered values
 * into an immutable EventCheckoutData. Builder holds one nullable field for each constructor
 * parameter, and each starts as null, so any setter that is never called leaves that value null in
 * the result. Calling build again makes a new object from the builder's current values.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import java.math.BigDecimal

/**
 * What the seat screen hands to the checkout: the event, the chosen price category and section,
 * and the order options that later steps fill (null here).
 */
class EventCheckoutData(
    val productId: String?,
    val catName: String?,
    val catAlias: String?,
    val categoryAmount: BigDecimal?,
    val categoryCurrencyCode: String?,
    val categoryUrl: String?,
    val seatColor: String?,
    val seatFloorId: String?,
    val deliveryId: String?,
    val benefitType: String?,
    val commSizeRq: String?,
    val availServices: String?,
    val seatSectionId: String?,
    val seatSectionName: String?,
    val seatLayoutId: String?,
) {
    /**
     * Setters may be called in any order and repeated; the last value passed for a field is the
     * one kept.
     */
    class Builder {
        private var productId: String? = null
        private var catName: String? = null
        private var catAlias: String? = null
        private var categoryAmount: BigDecimal? = null
        private var categoryCurrencyCode: String? = null
        private var categoryUrl: String? = null
        private var seatColor: String? = null
        private var seatFloorId: String? = null
        private var deliveryId: String? = null
        private var benefitType: String? = null
        private var commSizeRq: String? = null
        private var availServices: String? = null
        private var seatSectionId: String? = null
        private var seatSectionName: String? = null
        private var seatLayoutId: String? = null

        /**
         * Each setter stores its argument, null included, and returns this same builder through
         * apply, so calls chain, e.g. Builder().productId("p1").seatColor(null).build().
         */
        fun productId(productId: String?) = apply { this.productId = productId }
        fun catName(catName: String?) = apply { this.catName = catName }
        fun catAlias(catAlias: String?) = apply { this.catAlias = catAlias }
        /**
         * The only field that is not a String: the price stays a BigDecimal so its decimal digits
         * are kept exactly.
         */
        fun categoryAmount(categoryAmount: BigDecimal?) = apply { this.categoryAmount = categoryAmount }
        fun categoryCurrencyCode(categoryCurrencyCode: String?) = apply { this.categoryCurrencyCode = categoryCurrencyCode }
        fun categoryUrl(categoryUrl: String?) = apply { this.categoryUrl = categoryUrl }
        fun seatColor(seatColor: String?) = apply { this.seatColor = seatColor }
        fun seatFloorId(seatFloorId: String?) = apply { this.seatFloorId = seatFloorId }
        fun deliveryId(deliveryId: String?) = apply { this.deliveryId = deliveryId }
        fun benefitType(benefitType: String?) = apply { this.benefitType = benefitType }
        fun commSizeRq(commSizeRq: String?) = apply { this.commSizeRq = commSizeRq }
        fun availServices(availServices: String?) = apply { this.availServices = availServices }
        fun seatSectionId(seatSectionId: String?) = apply { this.seatSectionId = seatSectionId }
        fun seatSectionName(seatSectionName: String?) = apply { this.seatSectionName = seatSectionName }
        fun seatLayoutId(seatLayoutId: String?) = apply { this.seatLayoutId = seatLayoutId }

        /**
         * Arguments go by position and fourteen of the fifteen are String?, so two swapped here
         * would still compile; keep this order the same as the constructor's parameter list when
         * adding or moving a field.
         */
        fun build() = EventCheckoutData(
            productId, catName, catAlias, categoryAmount, categoryCurrencyCode, categoryUrl, seatColor, seatFloorId, deliveryId, benefitType, commSizeRq, availServices, seatSectionId, seatSectionName, seatLayoutId
        )
    }
}
