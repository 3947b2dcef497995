package com.alsabex.api.model.account

/** The kind of a bonus in the bonus history, from its product_type (lower case, as the API names it). */
enum class BonusType {
    birthday, referral, loyalty, promo, promo_national_day, promo_zalora, promo_grab, promo_grab_rewards,
    promo_nrod, promo_lazada, promo_uber_driver, surprise, selfcare_install, gentwo_install, portin,
    promo_contract_buster, promo_gumtree, promo_new_year, other
}
