package extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.Function0
import com.alsabex.quilt.utils.ActionRunnable
import com.alsabex.quilt.utils.UiActionRunnable

// The shrinker merged these two extensions into AppUtils as statics taking the view first; their
// callers (the expandable quilt widgets) import and call them here, as extensions.

/** Shows the list, then runs [nextAction] once its 400 ms animation ends. */
fun RecyclerView.showAndAnimate(nextAction: Function0) {
    visibility = View.VISIBLE
    animate().apply {
        duration = 400L
        withEndAction(androidx.core.widget.e(1, nextAction))
        start()
    }
}

/** Runs [action] as the list's 400 ms animation starts, and hides the list when it ends. */
fun RecyclerView.animateWithActions(action: Function0) {
    val view = this
    animate().apply {
        duration = 400L
        withStartAction(ActionRunnable(action, 0))
        withEndAction(UiActionRunnable(0, view))
        start()
    }
}
