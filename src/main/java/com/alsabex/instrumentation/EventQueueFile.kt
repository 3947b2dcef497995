package com.alsabex.instrumentation

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File

/**
 * A file of byte records, oldest first: each record is its length then its bytes. The file is
 * rewritten on every change, so what it holds outlives the process.
 */
class EventQueueFile private constructor(private val file: File) {
    private val records = ArrayList<ByteArray>()

    init {
        if (file.exists()) {
            DataInputStream(file.inputStream().buffered()).use { input ->
                try {
                    while (true) {
                        val record = ByteArray(input.readInt())
                        input.readFully(record)
                        records.add(record)
                    }
                } catch (end: EOFException) {
                    // a record cut short is dropped
                }
            }
        }
    }

    val size: Int
        @Synchronized get() = records.size

    @Synchronized
    fun add(record: ByteArray) {
        records.add(record)
        save()
    }

    @Synchronized
    fun peek(max: Int): List<ByteArray> = records.take(max)

    /** Removes the [n] oldest records. */
    @Synchronized
    fun remove(n: Int) {
        repeat(minOf(n, records.size)) { records.removeAt(0) }
        save()
    }

    @Synchronized
    fun clear() {
        records.clear()
        save()
    }

    private fun save() {
        val tmp = File(file.path + ".tmp")
        val stream = tmp.outputStream()
        DataOutputStream(stream.buffered()).use { out ->
            records.forEach {
                out.writeInt(it.size)
                out.write(it)
            }
            out.flush()
            stream.fd.sync()
        }
        // java.nio.file needs API 26; a rename replaces the old file at once too.
        tmp.renameTo(file)
    }

    class Builder(private val file: File) {
        fun build() = EventQueueFile(file)
    }
}
