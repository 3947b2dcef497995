/*
 * Declares a binder that exposes a feed adapter, listener and loader, with attach and detach calls
 * that each take a UI Handler.
 */
package app.feed.binding

import android.os.Handler
import app.accountview.AccountView
import app.events.dispatch.FeedAdapter
import app.events.dispatch.FeedListener
import app.events.dispatch.FeedLoader
import app.settings2.SettingsCoordinator

interface FeedBinder {
    val adapter: FeedAdapter
    val listener: FeedListener
    val loader: FeedLoader

    /**
     * The attach overload that runs is chosen at compile time from the argument's type.
     */
    fun attach(adapter: AccountView, uiHandler: Handler)

    fun attach(adapter: SettingsCoordinator, uiHandler: Handler)

    fun detach(adapter: SettingsCoordinator, uiHandler: Handler)
}
