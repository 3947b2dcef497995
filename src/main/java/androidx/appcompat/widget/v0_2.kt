package androidx.appcompat.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The app's inflate helper that the shrinker merged into one holder. */
class v0_2 {
    companion object {
        /** Inflates [layoutId] with the inflater of [parent]'s context; [message] names the call. */
        @JvmStatic
        fun c(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, message: String): View =
            LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
    }
}
