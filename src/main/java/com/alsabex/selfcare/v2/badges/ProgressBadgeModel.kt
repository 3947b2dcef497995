package com.alsabex.selfcare.v2.badges

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress

/**
 * All fields start null until whoever creates the model sets them.
 */
class ProgressBadgeModel {
    var data: LoyaltyProgress.Data? = null
    var tag: String? = null
    var positiveButton: String? = null
}
