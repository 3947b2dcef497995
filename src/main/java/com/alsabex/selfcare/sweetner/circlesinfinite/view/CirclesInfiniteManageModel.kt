/*
 * Defines the row types for a manage screen as data classes that implement the ManageItem marker,
 * collected in the mutable items list. The optional type holds a single ManageItem apart from that
 * list. ActivateItem carries this file's own PopupInfo, while Rewards2Item and DeactivateItem
 * carry popup types from CirclesInfiniteManageResponse instead.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import com.alsabex.api.model.common.Action
import app.subscription2.CirclesInfiniteManageResponse

data class CirclesInfiniteManageModel(
    val type: ManageItem? = null
) {
    /**
     * Declared in the class body rather than the constructor, so equals, hashCode, toString and
     * copy ignore it; a copy starts with an empty list.
     */
    val items = ArrayList<ManageItem>()

    /**
     * Has no members; any row class only needs to implement it to go into items.
     */
    interface ManageItem

    data class HeaderItem(
        val imgUrl: String?
    ) : ManageItem

    data class TitleItem(
        val labelTitle:String?,
        val linkTitle:String,
        val zendesk: Action?,
        val enabled: Boolean = true
    ) : ManageItem

    /**
     * Not a row itself; it rides inside ActivateItem.
     */
    data class PopupInfo(
        val id: String,
        val title: String,
        val desc: String,
        val price: String,
        val button_title: String,
        val footer: String,
        val enabled: Boolean
    )

    data class Rewards1Item(
        val imgUrl: String,
        val title: String,
        val subtitle: String,
        val redirectText: String,
        val status: String?
    ) : ManageItem

    data class Rewards2Item(
        val imgUrl: String,
        val title: String,
        val subtitle: String,
        val redirectImg: String,
        val status: String?,
        val popupInfo:CirclesInfiniteManageResponse.PopupInfo?,
        val action: Action?
    ) : ManageItem

    data class DeactivateItem(
        val labelTitle:String?,
        val deeplink:Action?,
        val subscriptionPopup: CirclesInfiniteManageResponse.SubscriptionPopup?,
        val enabled: Boolean = true
    ): ManageItem

    data class ActivateItem(
        val title: String,
        val subtitle: String,
        val enabled: Boolean = true,
        val popupInfo: PopupInfo
    ) : ManageItem

}
