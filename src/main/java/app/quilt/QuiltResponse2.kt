package app.quilt

import com.alsabex.instrumentation.clevertap.model.Analytics

/** A quilt page response that carries the analytics to send when it is shown. */
interface QuiltResponse2 {
    val analytics: Analytics?
}
