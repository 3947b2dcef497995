package com.alsabex.api.model.account

/** A country of the country picker: the country list's item (app.referral.AddonItem). */
typealias CountryModel = app.referral.AddonItem
