/*
 * Holds a feedback row whose link layout sends clicks through ClickDispatcher case 0 to a
 * presenter that is assigned after construction.
 */
package netflix

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.movies.ActionCallback
import com.kddi.kdla.jp.R

class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * action callbacks
     */
    var presenter: ActionCallback? = null

    /**
     * init click listener
     */
    init {
        itemView.findViewById<ConstraintLayout>(R.id.cl_feedback_link).setOnClickListener(
                /* l = */ ClickDispatcher(0, this)
        )
    }
}
