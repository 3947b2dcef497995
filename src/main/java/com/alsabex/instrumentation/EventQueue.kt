package com.alsabex.instrumentation

/** A queue of analytics events kept outside memory. */
interface EventQueue {
    /** Turns one event into the bytes that are stored, and back. */
    interface Converter {
        fun serialize(element: Any?, sink: FileEventQueue.Sink)
        fun deserialize(source: ByteArray): Any?
    }
}
