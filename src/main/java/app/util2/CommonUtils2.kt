/*
 * Builds a line naming up to two contacts who liked something, with a count of the rest, and shows
 * it in the TextView only when that line has visible text.
 */
package app.util2

import android.content.Context
import android.view.View
import android.widget.TextView

import com.alsabex.api.model.ContactFriend
import com.kddi.kdla.jp.R

object CommonUtils2 {
    fun showFriendsLiked(context: Context, textView: TextView, list: List<ContactFriend>?) {
        var count: Int
        val stringBuilder: StringBuilder
        // Hidden first, so a null or empty list, or blank resulting text, leaves the view gone.
        textView.setVisibility(View.GONE)
        val size: Int
        if (list != null && list.isNotEmpty()) {
            count = 1
            stringBuilder = StringBuilder()
            size = list.size
            for (contactFriend in list) {
                stringBuilder.append(contactFriend.firstName)
                // count stays one ahead of the names appended, so the second name makes it 3 and
                // stops the loop; a comma follows the first name only when a second exists.
                count++
                if (count > 2) break
                if (count <= size) stringBuilder.append(", ")
            }
            if (size > 0) {
                if (size > 2) {
                    // Five friends give two names and others of 3 with the plural string; exactly
                    // three gives 1 and the singular.
                    val others = size - 2
                    stringBuilder.append(
                        " " + context.getString(
                            R.string.ncl_friends_others,
                            others.toString(),
                            if (others == 1) context.getString(R.string.ncl_friend) else context.getString(R.string.ncl_friends)
                        )
                    )
                }
                stringBuilder.append(" " + context.getString(R.string.ncl_friends_liked_this))
            }
            val text = stringBuilder.toString()
            // Trimming every character up to a space keeps names that are all blanks from making
            // the view visible.
            if (text.trim { it <= ' ' }.isNotEmpty()) {
                textView.setVisibility(View.VISIBLE)
                textView.setText(stringBuilder.toString())
            }
        }
    }
}
