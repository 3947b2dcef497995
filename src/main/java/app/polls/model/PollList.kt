/*
 * Holds the given polls, exposed through the read-only List type.
 */
package app.polls.model

import com.alsabex.selfcare.discover.polls.model.Poll

class PollList(polls: ArrayList<Poll>) : ArticleCompletableObserver {
    val polls: List<Poll> = polls
}
