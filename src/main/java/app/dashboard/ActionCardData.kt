/*
 * Holds a dashboard card's header text field together with its card action.
 */
package app.dashboard

import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

data class ActionCardData(
    val header: BaseCardTextField,
    val action: CardAction,
)
