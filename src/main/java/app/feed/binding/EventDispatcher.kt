package app.feed.binding

import android.os.Handler
import app.accountview.AccountView
import app.events.dispatch.FeedAdapter
import app.events.dispatch.FeedListener
import app.events.dispatch.FeedLoader
import app.settings2.SettingsCoordinator

/** The feed binder Koin hands out: account views attach to its loader, the settings coordinator to its listener. */
class EventDispatcher : FeedBinder {
    override val adapter = FeedAdapter()
    override val listener = FeedListener()
    override val loader = FeedLoader()

    override fun attach(adapter: AccountView, uiHandler: Handler) = loader.addView(adapter, uiHandler)

    override fun attach(adapter: SettingsCoordinator, uiHandler: Handler) = listener.addListener(adapter, uiHandler)

    override fun detach(adapter: SettingsCoordinator, uiHandler: Handler) = listener.removeListener(adapter)
}
