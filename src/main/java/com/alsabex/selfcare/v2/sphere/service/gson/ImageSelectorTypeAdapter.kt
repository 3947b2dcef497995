/*
 * Lets a JSON Image field be either a single object or an array of variants, and picks one Image
 * to suit the screen density. SphereTypeAdapterFactory wraps Gson's own Image adapter in this
 * class. Every object, whether alone or inside the array, is parsed by that delegate, and only the
 * choice among variants happens here.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import android.content.Context
import com.alsabex.api.model.common.Image
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ImageSelectorTypeAdapter(
    context: Context,
    val delegate: TypeAdapter<Image>
) : TypeAdapter<Image>() {

    /**
     * Read once at construction, so the choice follows the density of the context given to the
     * factory.
     */
    private val density = context.resources.displayMetrics.densityDpi

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Image?) {
        // Writes through the delegate, so a chosen variant is written back as a single object,
        // never as the array it was picked from.
        value?.let {
            delegate.write(out, it)
        } ?: out.nullValue()
    }

    @Throws(IOException::class)
    override fun read(_in: JsonReader2): Image? {
        return if (!_in.hasNext()) null
        else when (val token = _in.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                _in.beginArray()
                val images = ArrayList<Image>()
                // Each array element must be an object that the delegate can read.
                while (_in.hasNext()) {
                    val image = delegate.read(_in)
                    images.add(image)
                }
                _in.endArray()
                // An empty array gives null, and a lone element is returned whatever its type. For
                // example, entries typed low and high on a 480 dpi screen yield the high entry.
                if (images.isNullOrEmpty()) null
                else if (images.size == 1) images[0]
                else {
                    // 120 dpi screens take the "low" image, all others the "high" one, else the first
                    images.firstOrNull {
                        if (density == 120) {
                            it.type == "low"
                        } else {
                            it.type == "high"
                        }
                    } ?: images[0]
                }
            }
            JsonToken.NULL -> {
                _in.nextNull()
                null
            }
            // A lone object skips selection and goes straight to the delegate.
            JsonToken.BEGIN_OBJECT -> delegate.read(_in)
            else -> throw JsonParseException("Expected BEGIN_ARRAY or BEGIN_OBJECT but was $token")
        }
    }
}
