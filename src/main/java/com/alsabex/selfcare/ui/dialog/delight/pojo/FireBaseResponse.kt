package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The remote "delight_dialog" config: whether the rating dialog may show, after how many days
 * from registration, the wait in days after each last dismiss action, and the dialog's texts
 * (a missing text falls back to the app's own string).
 */
@Parcelize
data class FireBaseResponse(
    var enabled: Boolean? = null,
    var actions: List<Requirement>? = null,
    var daysAfterRegistration: Int? = null,
    var header: String? = null,
    var rateText: String? = null,
    var storeUrl: String? = null,
    var feedbackButtonLabel: String? = null,
    var lowRatingMessage: String? = null,
    var badRatingMessage: String? = null,
    /** The store links the rate button opens: the star's own, else the fallback star's. */
    var star: Star? = null,
    var fallbackStar: Star? = null,
) : Parcelable {

    /** Wait of [delay] whole days after the dialog was last left with [action]. */
    @Parcelize
    data class Requirement(var action: String? = null, var delay: Long? = null) : Parcelable

    /** Blank texts become null, so the dialog shows its own strings instead of an empty one. */
    fun prepareForDisplay() {
        header = header?.takeIf { it.isNotBlank() }
        rateText = rateText?.takeIf { it.isNotBlank() }
        storeUrl = storeUrl?.takeIf { it.isNotBlank() }
        feedbackButtonLabel = feedbackButtonLabel?.takeIf { it.isNotBlank() }
        lowRatingMessage = lowRatingMessage?.takeIf { it.isNotBlank() }
        badRatingMessage = badRatingMessage?.takeIf { it.isNotBlank() }
    }
}
