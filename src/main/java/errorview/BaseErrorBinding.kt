/*
 * Holds the views of the base_error layout. bind takes the inflated root, which must be a
 * FrameLayout or the cast throws, and looks up the title, message and retry button by id. getRoot
 * returns that same root.
 */
package errorview

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kddi.kdla.jp.R

/** Binds base_error: the error panel of the quilt settings screens, with its retry button. */
class BaseErrorBinding private constructor(
    @JvmField val flBaseError: FrameLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val tvMessage: TextView,
    @JvmField val retryButton: Button,
) : ViewBinding {

    override fun getRoot(): View = flBaseError

    companion object {
        /**
         * JvmStatic lets Java callers write BaseErrorBinding.bind(view) without going through
         * Companion.
         */
        @JvmStatic
        fun bind(view: View): BaseErrorBinding = BaseErrorBinding(
            view as FrameLayout,
            view.findViewById(R.id.tv_title),
            view.findViewById(R.id.tv_message),
            view.findViewById(R.id.retry_button),
        )
    }
}
