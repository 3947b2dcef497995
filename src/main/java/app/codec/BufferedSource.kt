package app.codec

/** The buffered reader the cache parser reads from: okio's own. */
typealias BufferedSource = okio.BufferedSource
