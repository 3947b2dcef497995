package com.alsabex.selfcare.core.repository

import app.polls.model.PollList
import com.alsabex.selfcare.discover.polls.model.Poll

private object PollListMapper : (List<@JvmSuppressWildcards Poll>) -> PollList {
    /**
     * The list is copied, so later changes to the source do not reach PollList.
     */
    override fun invoke(polls: List<Poll>): PollList = PollList(ArrayList(polls))
}
