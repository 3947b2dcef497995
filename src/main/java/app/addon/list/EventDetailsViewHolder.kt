/*
 * Finds the likes and text views of an event details layout once, in the constructor, so callers
 * can set them without repeated findViewById searches.
 */
package app.addon.list

import android.view.View
import android.widget.TextView
import com.kddi.kdla.jp.R

class EventDetailsViewHolder(content: View) {
    /**
     * Every lookup runs when the holder is built, and content must already hold these ids, because
     * a null result fails the non-null property.
     */
    val container: View = content.findViewById(R.id.ncl_event_details_layout_likes_container)
    val likesCount: TextView =
        content.findViewById(R.id.ncl_event_details_layout_likes_count)
    val likesFriends: TextView =
        content.findViewById(R.id.ncl_event_details_layout_likes_friends)
    val tag: TextView = content.findViewById(R.id.ncl_event_details_layout_tag)
    val title: TextView = content.findViewById(R.id.ncl_event_details_layout_title)
    val subtitle: TextView = content.findViewById(R.id.ncl_event_details_layout_subtitle)
    val details: TextView = content.findViewById(R.id.ncl_event_details_layout_details)
}
