package app.event

import app.account.AccountComponent

/**
 * Singleton: each registry is created once, on first access to the object.
 */
object TrackingRegistry : AccountComponent {
    override val cacheManager: ListenerRegistry = ListenerRegistry()
    override val configManager: CommonHandlerRegistry = CommonHandlerRegistry()
    override val eventManager: HandlerRegistry = HandlerRegistry()
    override val settingsManager: ListenerDispatcher = ListenerDispatcher()
}
