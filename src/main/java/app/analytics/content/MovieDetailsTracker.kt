/*
 * Declares the two movie details analytics calls: a screen load and a click from a named source.
 */
package app.analytics.content

import java.util.LinkedHashMap

interface MovieDetailsTracker {
    fun trackMovieClick(meta: Any?, source: String)
    fun trackMovieDetailsLoaded(
        id: String,
        type: String?,
        name: String,
        meta: LinkedHashMap<String, Any?>
    )
}
