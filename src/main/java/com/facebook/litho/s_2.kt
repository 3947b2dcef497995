/*
 * Five-input function type whose method A takes untyped arguments, returns a BonusScreenDataModel,
 * and may throw IOException or JSONException.
 */
package com.facebook.litho

import com.alsabex.selfcare.data.model.BonusScreenDataModel
import java.io.IOException
import org.json.JSONException

interface s_2<in P1, in P2, in P3, in P4, in P5, R> : Function<R> {
    @Throws(IOException::class, JSONException::class)
    fun A(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): BonusScreenDataModel
}
