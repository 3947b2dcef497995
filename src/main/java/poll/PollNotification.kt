/*
 * Gson model pairing a poll id with whether to notify about it.
 */
package poll

import com.google.gson.annotations.SerializedName

data class PollNotification(
    @SerializedName("notification")
    val shouldNotify: Boolean,
    @SerializedName("poll_id")
    val pollId: String
)
