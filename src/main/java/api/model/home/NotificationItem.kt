package api.model.home

import aq.b_2
import com.alsabex.api.model.common.Action

class NotificationItem : ContentItem() {
    @b_2("data")
    val data: Data? = null

    @b_2("action")
    val action: Action? = null

    /**
     * notificationCount defaults to 0 in constructor calls that omit it; the other two fields are
     * required.
     */
    data class Data(
            @b_2("imageUrl")
            val imageUrl: String,
            @b_2("backgroundColor")
            val backgroundColor: String,
            @b_2("notificationCount")
            val notificationCount: Int = 0
    )
}
