package com.alsabex.api.model.account

import java.io.Serializable

/** Whether the profile may buy boosted rewards, and the icon of their button. */
class BoostRewards(val purchaseAllowed: Boolean, val buttonIconUrl: String?) : Serializable
