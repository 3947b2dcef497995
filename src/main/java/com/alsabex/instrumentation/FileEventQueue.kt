package com.alsabex.instrumentation

import java.io.ByteArrayOutputStream

/** Events kept in [queueFile], each stored as the bytes that [converter] makes of it. */
class FileEventQueue<T>(val queueFile: EventQueueFile, private val converter: EventQueue.Converter) : EventQueue {

    /** Receives the bytes of the event being stored. */
    class Sink {
        internal val bytes = ByteArrayOutputStream()

        fun write(data: ByteArray) = bytes.write(data)
    }

    fun add(element: T) {
        val sink = Sink()
        converter.serialize(element, sink)
        queueFile.add(sink.bytes.toByteArray())
    }

    /** The first [max] stored events, oldest first, without removing them. */
    @Suppress("UNCHECKED_CAST")
    fun peek(max: Int): List<T> = queueFile.peek(max).map { converter.deserialize(it) as T }
}
