package common

/** The country entry that CountryItemEntity parcels: one class, app.referral.AddonItem. */
typealias CountryItem = app.referral.AddonItem
