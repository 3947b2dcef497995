/*
 * Implements MovieDetailsTracker. Loading a details screen records a screen with the caller's meta
 * map and passes type, name and id to ClevertapUtils. A click records an event named by the
 * caller's source string under the details screen lineage.
 */
package app.analytics.content

import analytics.AnalyticsTracker
import android.content.Context
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import java.util.LinkedHashMap

class MovieDetailsAnalytics(private val context: Context) : MovieDetailsTracker {

    override fun trackMovieDetailsLoaded(
        id: String,
        type: String?,
        name: String,
        meta: LinkedHashMap<String, Any?>
    ) {
        // trackScreen takes the resource id itself rather than a resolved string. Only meta goes
        // to AnalyticsTracker, while id, name and type go only to ClevertapUtils; type may be
        // null.
        AnalyticsTracker.trackScreen(
            R.string.view_discover_movies_detail,
            ViewIdentifierType.movieDetails,
            action = UserAction.viewLoaded,
            attributes = meta
        )

        /** Fire clevertap events for discover movie details view content */
        ClevertapUtils.f(
            Item.DiscoverMovieDetails, Owner.Ecosystem,
            mapOf(
                "Movie Type" to type,
                "Movie Name" to name,
                "Movie Id" to id
            )
        )
    }

    /**
     * source is used as the event name as given, not as a resource id. meta may be null and is
     * passed through unchanged.
     */
    override fun trackMovieClick(meta: Any?, source: String) {
        AnalyticsTracker.trackEvent(
            source,
            ViewIdentifierType.movieDetails,
            null,
            action = UserAction.click,
            lineage = listOf(context.getString(R.string.view_discover_movies_detail)),
            attributes = meta
        )
    }
}
