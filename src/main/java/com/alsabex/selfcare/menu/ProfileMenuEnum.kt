package com.alsabex.selfcare.menu

import com.kddi.kdla.jp.R

/**
 * Seven constants, each fixed at construction to one layout resource id, kept in the private field
 * layoutId.
 */
enum class ProfileMenuEnum(private val layoutId: Int) {
    PROFILE_INFO(R.layout.layout_profile_item),
    BILLING_INFO(R.layout.layout_profile_billing_item),
    PAYMENT_INFO(R.layout.layout_profile_payment_item),
    SETTINGS_ITEM(R.layout.layout_profile_settings),
    DIRECTORY_LISTING_ITEM(R.layout.layout_profile_directory_item),
    INSURANCE_ITEM(R.layout.layout_profile_insurance),
    PURCHASE_ITEM(R.layout.layout_purchase_device)
}
