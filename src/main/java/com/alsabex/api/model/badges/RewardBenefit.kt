package com.alsabex.api.model.badges

import aq.b_2
import com.alsabex.api.model.common.Action
import java.io.Serializable

/**
 * A benefit that a loyalty challenge gives (a roulette slice, a claimed reward): its texts, picture,
 * voucher code and the action that uses it.
 */
class RewardBenefit : Serializable {
    @b_2(value = "business_id")
    val businessId: String? = null

    @b_2(value = "title")
    val title: String? = null

    @b_2(value = "subtitle")
    val subtitle: String? = null

    @b_2(value = "description")
    val description: String? = null

    @b_2(value = "voucher_code")
    val voucherCode: String? = null

    @b_2(value = "image_url")
    val imageUrl: String? = null

    @b_2(value = "action")
    val action: Action? = null
}
