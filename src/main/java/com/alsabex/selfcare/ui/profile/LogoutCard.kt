/*
 * Clickable profile card titled with the logout string. A tap hands the card's ActionCardData to
 * the anonymous listener, which takes the redirection screenItemId and passes it to the
 * CardNavigationListener's onCardAction.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import app.dashboard.ActionCardData
import app.banner2.ClickableCardView
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.kddi.kdla.jp.R

class LogoutCard(context: Context, menuController: ProfileCardContainer.CardNavigationListener) :
    ClickableCardView(context, object : ClickableCardView.OnCardClickListener {
        override fun onClick(data: ActionCardData) {
            // If redirectionLinkInfo or its screenItemId is null, let is skipped and the tap does
            // nothing.
            data.action.redirectionLinkInfo?.screenItemId?.let(menuController::onCardAction)
        }
    }) {

    // This is a fixed redirection action whose screen item id is 3001, so a tap always sends 3001
    // to menuController. It reads mContext from ClickableCardView.
    private val data = ActionCardData(
        BaseCardTextField(mContext.getString(R.string.setting_logout)),
        CardAction(
            type = CardAction.Type.REDIRECTION,
            redirectionLinkInfo = CardAction.RedirectionLinkInfo(screenItemId = 3001)
        )
    )

    override fun getDefaultTitle(): String = mContext.getString(R.string.setting_logout)

    override fun getCardData() = data
    override fun onPreClick() = Unit
    // The card ignores bound data, and its title and action stay constant.
    override fun bindData(data: BaseDataModel?) = Unit
}
