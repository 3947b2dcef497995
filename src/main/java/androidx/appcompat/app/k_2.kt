package androidx.appcompat.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The app's inflate and text helpers that the shrinker merged into one holder. */
class k_2 {
    companion object {
        /** Inflates [layoutId] with the inflater of [parent]'s context. */
        @JvmStatic
        fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
            LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)

        /** [text] followed by [value]. */
        @JvmStatic
        fun concat(text: String?, value: Any?): String = text + value
    }
}
