/*
 * Shows a fixed "settings" card whose content never changes, so bindData and onPreClick do
 * nothing. The click listener passed to the parent reads the redirection info from the clicked
 * card's action. When that info is present, it hands the screen id (1007 in settingsData) to the
 * navigation listener's onCardAction.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import app.banner2.ClickableCardView
import app.dashboard.ActionCardData
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.kddi.kdla.jp.R

class SettingsMenuCard(context: Context, menuController: ProfileCardContainer.CardNavigationListener)
    : ClickableCardView(context, ClickableCardView.OnCardClickListener { info ->
    run {
        // The lambda captures menuController from the constructor; a click with no redirection
        // info does nothing.
        val redirectionLinkInfo = info.action.redirectionLinkInfo
        if (redirectionLinkInfo != null) {
            menuController.onCardAction(redirectionLinkInfo.screenItemId)
        }
    }
})
{

    // Built once for each card; getCardData returns this same instance every time.
    private val settingsData = ActionCardData(
            BaseCardTextField(mContext.getString(R.string.menu_settings)),
            CardAction(CardAction.Type.REDIRECTION,
                    redirectionLinkInfo = CardAction.RedirectionLinkInfo(1007) ))

    override fun onPreClick() {
    }

    override fun bindData(model: BaseDataModel?) {

    }

    override fun getCardData(): ActionCardData {
        return settingsData
    }

    override fun getDefaultTitle(): String {
        return mContext.getString(R.string.menu_settings)
    }

    }
