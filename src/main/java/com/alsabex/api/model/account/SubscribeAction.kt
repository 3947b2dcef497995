package com.alsabex.api.model.account

/** Whether a plan change subscribes to an add-on or leaves it; the name is what the server gets. */
enum class SubscribeAction { subscribe, unsubscribe }
