/*
 * When run, stores the given poll id as last_poll_id in the activity's app preferences. The poll
 * notification check compares new ids against that stored id.
 */
package com.alsabex.selfcare.v2.main

import logging.AppLogger

class PollIdSaveTask(
        private val activity: LegacyDashboardActivity,
        private val pollId: String
    ) : Runnable {
    override fun run() {
        AppLogger.log("Bonus tab clicked!")
        activity.appPreferences.putString("last_poll_id", pollId)
    }
}
