package androidx.appcompat.widget

import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

/** The app's inflate and tracking helpers that the shrinker merged into one holder. */
class v0_2 {
    companion object {
        /** Inflates [layoutId] with the inflater of [parent]'s context; [message] names the call. */
        @JvmStatic
        fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, message: String): View =
            LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)

        /** Tracks [action] on the item [itemRes] of the page [pageRes], with the event's [attributes]. */
        @JvmStatic
        fun trackScreenEvent(pageRes: Int, itemRes: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, attributes: Any?) =
            AnalyticsTracker.trackScreenEvent(pageRes, itemRes, action, type, attributes)
    }
}
