package com.alsabex.instrumentation.clevertap

/** CleverTap events that are not about one item; the event name is the entry's name in words. */
enum class Event {
    Scroll, CarrierDetect;

    val eventName get() = words(name)
}
