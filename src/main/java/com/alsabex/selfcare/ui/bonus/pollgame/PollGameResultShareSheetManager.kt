/*
 * Holds the state of the poll result share bottom sheet: the sheet view, the payload to share, its
 * BottomSheetBehavior, and the fixed set of share targets offered. attachBottomSheet stores the
 * payload and, for a newly seen view, posts an ActionTask to that view. show expands the sheet
 * through the shared behaviour. BackKeyCollapseListener reads the same behaviour to hide the
 * sheet.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.content.Context
import android.net.Uri
import android.view.View
import com.alsabex.selfcare.discover.polls.model.Poll
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kddi.kdla.jp.R
import logging.AppLogger
import app.tasks.ActionTask

class PollGameResultShareSheetManager(internal val shareListener: ((ShareSocialItem) -> Unit)?) {
    data class Payload(
        val poll: Poll,
        val imgUri: Uri,
        val shareText: String
    )

    /**
     * Each target pairs an icon and a label resource with the app package to share into and a
     * display name. The id is private to the enum.
     */
    enum class ShareSocialItem(
        private val id: Int,
        val imgId: Int,
        val nameResId: Int,
        val packageName: String,
        val instrumentName: String
    ) {
        INSTAGRAM(
            id = 0,
            imgId = R.drawable.ic_share_instagram_stories,
            nameResId = R.string.referral_code_share_instagram_stories,
            packageName = "com.instagram.android",
            instrumentName = "Instagram"
        ),
        WHATS_APP(
            id = 1,
            imgId = R.drawable.ic_share_whatsapp,
            nameResId = R.string.referral_code_share_whatsapp,
            packageName = "com.whatsapp",
            instrumentName = "WhatsApp"
        ),
        TELEGRAM(
            id = 2,
            imgId = R.drawable.ic_share_telegram,
            nameResId = R.string.referral_code_share_telegram,
            packageName = "org.telegram.messenger",
            instrumentName = "Telegram"
        ),
        OTHER(
            id = 3,
            imgId = R.drawable.ic_share_others,
            nameResId = R.string.referral_code_share_other,
            packageName = "",
            instrumentName = "Other"
        )
    }

    internal var bottomSheet: View? = null
    internal var payload: Payload? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null


    /**
     * Throws if read before attachBottomSheet has stored a view, because of the non-null
     * assertion.
     */
    val bottomSheetContext: Context
        get() = bottomSheet!!.context

    fun attachBottomSheet(bottomSheet: View, payload: Payload) {
        this.payload = payload
        // Reattaching the same view only replaces the payload, so the task is not posted a second
        // time for it.
        if (bottomSheet != this.bottomSheet) {
            this.bottomSheet = bottomSheet
            // View.post queues the task to run on the UI thread after the view's pending work.
            bottomSheet.post(ActionTask(this, 1, bottomSheet))
        } else {
            AppLogger.log("Bottom sheet was initialized already")
        }
    }

    /** Opens the sheet; before its view is laid out there is no behaviour yet and nothing opens. */
    fun show() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
