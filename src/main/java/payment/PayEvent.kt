package payment

import com.alsabex.api.model.common.Action

/** A finished bill payment: the popup that the outstanding-bill dialog hands to its action listener. */
class PayEvent(val popupData: Action.Data?)
