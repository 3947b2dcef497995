package app.events.dispatch

import app.handler.HandlerRegistry

/** The binder's third registry; nothing attaches to it. */
class FeedAdapter : HandlerRegistry()
