/*
 * Handles a ready poll result image by building a share payload and showing it in the fragment's
 * referral bottom sheet. It formats a share message from the poll title, the branch scheme string
 * and the poll id. It then finds the sheet in the coordinator container or inflates it, and
 * creates the fragment's share manager on first use. Finally it attaches the sheet with the
 * payload and posts show() to the sheet's message queue.
 */
package com.alsabex.selfcare.ui.fragment

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.kddi.kdla.jp.R

internal class SharePollSuccessHandler(
    private val fragment: BonusFragment,
    private val poll: Poll?
) : (Uri?) -> Unit {
    override operator fun invoke(imgUri: Uri?) {
        val referralMessage = fragment.getString(
            R.string.polling_game_share_text,
            poll?.title,
            fragment.getString(R.string.branch_scheme),
            poll?.id
        )

        // The payload is null unless both the poll and the image URI exist; then no sheet is
        // attached.
        val payload =
            if (poll != null && imgUri != null) PollGameResultShareSheetManager.Payload(
                poll,
                imgUri,
                referralMessage
            )
            else null

        val root = fragment.requireView()
        val container = root.findViewById<ViewGroup>(R.id.coordinator_container)

        var bottomSheet = container.findViewById<View?>(R.id.refer_bottom_sheet_root)
        if (bottomSheet == null) {
            // Inflated with attachToRoot false, so the container's layout params apply while the
            // view is added explicitly below.
            val inflatedSheet =
                fragment.layoutInflater.inflate(R.layout.refer_bottom_sheet, container, false)
            bottomSheet = inflatedSheet.findViewById(R.id.refer_bottom_sheet_root)

            container.removeView(inflatedSheet)
            container.addView(inflatedSheet)
        }

        if (fragment.pollGameShareManager == null) {
            // Created only when the fragment has no manager yet, so later shares reuse the same
            // instance.
            fragment.pollGameShareManager = PollGameResultShareSheetManager(null)
        }
        if (bottomSheet != null && payload != null) {
            fragment.pollGameShareManager?.attachBottomSheet(bottomSheet, payload)
        }

        // If the manager has no bottomSheet, nothing is posted and no sheet appears.
        fragment.pollGameShareManager?.let { manager ->
            manager.bottomSheet?.post { manager.show() }
        }
    }
}
