/*
 * Six-input function type whose method r takes untyped arguments, returns a BonusScreenDataModel,
 * and declares IOException and JSONException for Java callers.
 */
package com.facebook.litho

import com.alsabex.selfcare.data.model.BonusScreenDataModel
import java.io.IOException
import org.json.JSONException

interface t_2<in P1, in P2, in P3, in P4, in P5, in P6, R> : Function<R> {
    @Throws(IOException::class, JSONException::class)
    fun r(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?): BonusScreenDataModel
}
