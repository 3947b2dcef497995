package app.cache

import app.codec2.Codec
import okio.BufferedSink

/**
 * One cache file: header, format version, creation time, time to live, data mode, then the data
 * in the codec's encoding. Written in the order that CacheEntryParser reads it.
 */
class CacheEntry() : CacheWriter {
    lateinit var codec: Codec
    var createdAt: Long = 0
    var ttl: Long = 0
    var mode: Long = 0
    var size: Long = 0
    var data: ByteArray = ByteArray(0)

    constructor(codec: Codec) : this() {
        this.codec = codec
    }

    override fun write(sink: BufferedSink) {
        val encoded = codec.encode(data)
        sink.writeShort(-16383)
        sink.writeShort(1)
        sink.writeLong(createdAt)
        sink.writeLong(ttl)
        sink.writeLong(mode)
        sink.writeLong(encoded.size.toLong())
        sink.write(encoded)
        sink.flush()
    }
}
