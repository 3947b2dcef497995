package app.event

import android.view.View

/**
 * The tips asked for through AccountComponent.cacheManager, kept by anchor view until clearAll.
 * Nothing in the build draws them yet: app.analytics4.TooltipManager, which shows tips, does not
 * compile.
 */
class ListenerRegistry {
    val tips: HashMap<View, Pair<String?, String?>> = HashMap()

    fun showTip(anchor: View, tip: String?, title: String?, listener: Any?) {
        tips[anchor] = Pair(title, tip)
    }

    fun clearAll() = tips.clear()
}
