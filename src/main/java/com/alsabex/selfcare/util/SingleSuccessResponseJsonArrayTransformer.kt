/*
 * Passes a Single's value through a filter built from a JSONArray test and a map built from a
 * JSONArray cast; filter yields a Maybe, so toSingle signals NoSuchElementException when that
 * Maybe completes empty.
 */
package com.alsabex.selfcare.util

import com.alsabex.selfcare.core.repository.ContentFlowMapper
import com.alsabex.selfcare.core.repository.TaggedDispatcher
import io.reactivex.Single
import io.reactivex.SingleTransformer
import org.json.JSONArray

class SingleSuccessResponseJsonArrayTransformer() : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): Single<Any> {
        return upstream
            .filter(TaggedDispatcher(4) { response: Any? -> response is JSONArray })
            .map(ContentFlowMapper(9) { response: Any? -> response as JSONArray })
            .toSingle()
    }
}
