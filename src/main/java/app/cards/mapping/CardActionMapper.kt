/*
 * Converts a server BaseAction into the UI's CardAction. toCardAction resolves the type string
 * through parseActionType. It then copies only the part of actionData that matches that type
 * (popup, Instagram share or deep link) and leaves the other fields unset. Null, empty or
 * unrecognised input gives a NONE action rather than an error.
 */
package app.cards.mapping

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

internal object CardActionMapper {
    /**
     * Matching is exact and case-sensitive, so "Popup" or " popup" give NONE, just as null, empty
     * or unknown strings do.
     */
    fun parseActionType(type: String?): CardAction.Type = when {
        type.isNullOrEmpty()  -> CardAction.Type.NONE
        type == "overlay_screen" -> CardAction.Type.OVERLAY
        type == "popup" -> CardAction.Type.POPUP
        type == "share_on_ig" -> CardAction.Type.SHARE_ON_IG
        type == "deeplink" -> CardAction.Type.DEEP_LINK
        type == "webview" -> CardAction.Type.WEB_VIEW
        else -> CardAction.Type.NONE
    }

    /**
     * Returns null when no popup is given. Fields are passed by position, so their order must
     * match the CardAction.PopupInfo constructor. A missing isDismissOnCta becomes false.
     */
    fun toCardPopupInfo(popupInfo: BaseAction.PopupInfo?): CardAction.PopupInfo? =
        popupInfo?.run {
            CardAction.PopupInfo(
                imageUrl,
                title,
                message,
                primaryButtonText,
                primaryButtonAction,
                secondaryButtonText,
                secondaryButtonAction,
                iconUrl,
                footerText,
                backgroundColor,
                trackingLabel,
                isDismissOnCta ?: false
            )
        }

    fun toCardAction(action: BaseAction?): CardAction {
        val actionType = parseActionType(action?.type)

        return when (actionType) {
            CardAction.Type.POPUP -> {
                // The alternate popup takes precedence over the regular one when present.
                if (action?.actionData?.alternatePopupInfo != null) {
                    // The alternate popup is stored in the popup field and the regular one in
                    // popupInfo, so consumers read a different property depending on which one was
                    // sent.
                    CardAction(
                        actionType,
                        popup = toCardPopupInfo(action.actionData?.alternatePopupInfo)
                    )
                } else CardAction(
                    actionType,
                    popupInfo = toCardPopupInfo(action?.actionData?.popupInfo)
                )
            }
            CardAction.Type.SHARE_ON_IG -> {
                CardAction(
                    actionType,
                    shareOnIG = action?.actionData?.shareOnIG?.let { data ->
                        CardAction.ShareOnIG(
                            imageUrl = data.imageUrl,
                            format = data.format
                        )
                    }
                )
            }
            CardAction.Type.DEEP_LINK -> {
                CardAction(
                    actionType,
                    deepLinkInfo = action?.actionData?.deepLinkInfo?.let {
                        // A deep link object with a null url still produces DeepLinkInfo(""). Only
                        // a missing deepLinkInfo leaves the field null.
                        CardAction.DeepLinkInfo(it.url.orEmpty())
                    }
                )
            }
            CardAction.Type.WEB_VIEW -> {
                CardAction(actionType)
            }
            CardAction.Type.OVERLAY, CardAction.Type.REDIRECTION -> {
                CardAction(actionType)
            }
            else -> {
                CardAction(CardAction.Type.NONE)
            }
        }
    }
}
