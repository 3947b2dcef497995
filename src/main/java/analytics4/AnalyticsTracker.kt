/*
 * Declares the tracking calls for button taps, app and star ratings, rating submission, and
 * UUID-identified user actions with JSON properties.
 */
package analytics4

import com.google.gson.JsonElement

interface AnalyticsTracker {
    fun trackButton(buttonName: String?, position: String?)
    fun trackAppRating()
    fun trackRating(rating: String, btnName: String, position: String?)
    fun trackUserAction(uuid: String, eventProperties: JsonElement?)
    fun trackRatingSubmit(rating: String, btnName: String, position: String?)
}
