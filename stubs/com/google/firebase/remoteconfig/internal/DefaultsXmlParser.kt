// Stand-in for Firebase Remote Config's defaults parser (firebase-config is not on Maven Central):
// reads an XML resource of <entry><key>..</key><value>..</value></entry> items into a map.
package com.google.firebase.remoteconfig.internal

import android.content.Context
import org.xmlpull.v1.XmlPullParser

object DefaultsXmlParser {
    @JvmStatic
    fun getDefaultsFromXml(context: Context, resourceId: Int): MutableMap<String, String> {
        val defaults = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        // A parse or read error is thrown from this stub, whereas Firebase's parser catches it,
        // logs it and returns the entries read so far.
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null && value != null) defaults[key!!] = value!!
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
            }
            event = parser.next()
        }
        return defaults
    }
}
