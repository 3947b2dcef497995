/*
 * Adapts a Consumer callback to an RxJava SingleEmitter, completing the Single with the accepted
 * article.
 */
package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.zendesk.model.ZDArticle
import java.util.function.Consumer
import io.reactivex.SingleEmitter

class ArticleEmitterConsumer(private val emitter: SingleEmitter<ZDArticle>): Consumer<ZDArticle> {
    override fun accept(article: ZDArticle) {
        emitter.onSuccess(article)
    }
}
