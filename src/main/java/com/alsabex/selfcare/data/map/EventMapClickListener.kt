/*
 * Opens the event's location in a map app when tapped. It builds a geo: URI from the encoded
 * address and, when they are set, the coordinates, and it targets the Google Maps app. It falls
 * back to a Google Maps web search built from the coordinates alone when there is no address or no
 * activity resolves the app intent. Any exception while building or starting the intent is caught
 * and ignored.
 */
package com.alsabex.selfcare.data.map

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import java.util.Locale
import tracking.ClickTracker

class EventMapClickListener(val fragment: NCLEventArticleFragment, val eventAddress: StringBuilder, val latitude: Double, val longitude: Double) : View.OnClickListener {

    override fun onClick(p0: View?) {
        ClickTracker.trackClick(p0)
        val fragment = fragment
        val address = eventAddress.toString()
        val context = fragment.requireContext()
        try {
            // Create a Uri from an intent string. Use the result to create an Intent.
            val category: String = ""
            var eventVenueString = ""
            // The address is URI-encoded, so spaces and commas stay inside the q parameter instead
            // of breaking the query.
            if (!TextUtils.isEmpty(address)) {
                eventVenueString += Uri.encode(address)
            }
            if (!TextUtils.isEmpty(category)) {
                eventVenueString += "+" + Uri.encode(category)
            }
            val isAddressEmpty = TextUtils.isEmpty(eventVenueString)

            val gmmIntentUri = if (isAddressEmpty){
                null
            }
            else{
                // Coordinates are used unless both are zero; 0,0 drops to an address-only
                // query. Locale.US keeps the '.' decimal, e.g.
                // geo:0,0?q=1.300000,103.800000(addr).
                if (latitude != 0.0 || longitude != 0.0){
                    Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f(%s)",
                            latitude, longitude, eventVenueString))
                }
                else {
                    Uri.parse(String.format("geo:0,0?q=%s", eventVenueString))
                }
            }

            var mapIntent = if (gmmIntentUri != null) Intent(Intent.ACTION_VIEW, gmmIntentUri) else null
            // Attempt to start an activity that can handle the Intent
            if (gmmIntentUri != null) {
                mapIntent!!.setPackage("com.google.android.apps.maps")

            }
            // The fallback query uses only the coordinates. An empty address with 0,0 therefore
            // searches for 0.000000,0.000000.
            if (mapIntent == null || mapIntent.resolveActivity(context.packageManager) == null) {
                mapIntent = Intent(Intent.ACTION_VIEW)
                mapIntent.data =
                    Uri.parse(String.format(Locale.US, "https://www.google.com/maps/search/?api=1&query=%f,%f",
                        latitude, longitude))
            }
            context.startActivity(mapIntent)
        } catch (e: Exception) {
        }
    }
}
