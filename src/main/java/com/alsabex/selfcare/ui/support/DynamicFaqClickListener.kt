/*
 * Handles a tap on one row of the dynamic FAQ list. It records the click and reads the FAQ at the
 * bound position from the adapter's list. It then picks a destination and item id from the FAQ's
 * action payload, reports the click through the adapter's tracker, and passes the destination with
 * an item_id Bundle to the adapter's callback.
 */
package com.alsabex.selfcare.ui.support

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.support.SupportDynamicFaqs.DynamicFaqsAdapter
import org.json.JSONObject
import tracking.ClickTracker

/**
 * Equivalent of [View.OnClickListener] for [DynamicFaqsAdapter]
 */
class DynamicFaqClickListener(
    private val parent: DynamicFaqsAdapter,
    private val pos: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        val faq = parent.faqs[pos]
        var itemId: Long = 0
        // Destination opened for the selected content type, 0 when the type is missing
        var destinationId = 0
        val b = Bundle()

        // An "article" type takes the article id with destination 2054, and any other non-null
        // type takes the topic id with 2055. A missing id in either branch gives itemId 0.
        val contentType = faq.action?.payload?.destination?.type
        if (contentType != null) {
            itemId = if (contentType == "article") {
                destinationId = 2054
                faq.action?.payload?.destination?.articleId?.toLong() ?: 0L
            } else {
                destinationId = 2055
                faq.action?.payload?.destination?.topicId?.toLong() ?: 0L
            }
        }

        val json = JSONObject()
        json.put("identifier", itemId)
        json.put("identifierType", "zendesk$contentType")

        // A missing type is reported as an empty string, with itemId and destination both left at
        // 0.
        val identityType = contentType ?: ""
        parent.instrumentation.trackDynamicFaqClick(itemId, identityType)

        b.putLong("item_id", itemId)
        parent.callback.onFaqSelected(destinationId, b)
    }
}
