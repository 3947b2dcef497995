package snapshot

/** A tracker event's payload: its fields, added one by one, and the size it takes on the wire. */
interface Snapshot {
    fun add(key: String, value: Any?)

    fun getByteSize(): Long
}
