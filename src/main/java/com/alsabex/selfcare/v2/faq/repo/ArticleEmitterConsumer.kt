package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.zendesk.model.ZDArticle
import java.util.function.Consumer
import ws.y_2

/**
 * Hands each article it receives straight to the emitter, one call per article.
 */
class ArticleEmitterConsumer(private val emitter: y_2<ZDArticle>): Consumer<ZDArticle> {
    override fun accept(article: ZDArticle) {
        emitter.onSuccess(article)
    }
}
