package com.alsabex.selfcare.core.repository

import app.polls.model.PollList
import app.polls.model.PollModel

private object PollListMapper : (List<@JvmSuppressWildcards PollModel>) -> PollList {
    /**
     * toList copies the list, so later changes to the source do not reach PollList.
     */
    override fun invoke(polls: List<PollModel>): PollList = PollList(polls.toList())
}
