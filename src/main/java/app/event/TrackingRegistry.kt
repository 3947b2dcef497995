/*
 * Keeps four registries in one singleton, built on first access and shared by every caller.
 */
package app.event

import app.account.AccountComponent

object TrackingRegistry : AccountComponent {
    val cacheManager: ListenerRegistry = ListenerRegistry()
    val configManager: CommonHandlerRegistry = CommonHandlerRegistry()
    val eventManager: HandlerRegistry = HandlerRegistry()
    val settingsManager: ListenerDispatcher = ListenerDispatcher()
}
