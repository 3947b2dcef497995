/*
 * Handles each poll notification. A notification that asks to notify and has a non-empty id is
 * passed on as a PollIdSaveTask only when its id differs from the stored last poll id.
 */
package com.alsabex.selfcare.v2.main

import poll.PollNotification

class LegacyDashboardActivityPollNotification1(private val activity: LegacyDashboardActivity) :
        (PollNotification) -> Unit {
    override fun invoke(pollNotification: PollNotification) {
        if (pollNotification.shouldNotify && pollNotification.pollId.isNotEmpty()) {
            val pollId = pollNotification.pollId
            val lastPollId: String? = activity.appPreferences.getRawString("last_poll_id")
            // A null stored id never equals the non-empty pollId, so it always passes this check.
            if (pollId != lastPollId) {
                activity.handleDashboardEvent(PollIdSaveTask(activity, pollId))
            }
        }
    }
}
