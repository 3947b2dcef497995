/*
 * Wraps a Zendesk section-article lookup as a SingleOnSubscribe. On each subscription, it asks
 * zendeskSupport for the articles of sectionId. A success is routed through ZendeskSuccessAdapter
 * and ArticleEmitterConsumer into the emitter.
 */
package com.alsabex.selfcare.v2.faq.repo

import androidx.appcompat.widget.d1_2
import com.alsabex.selfcare.zendesk.model.ZDArticle
import helpdesk.ZendeskSuccessAdapter
import helpdesk.zendeskSupport
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class ArticleFetcher(private val sectionId: Long) : SingleOnSubscribe<ZDArticle> {

    override fun subscribe(emitter: SingleEmitter<ZDArticle>) {
        val successCallback =  ArticleEmitterConsumer(emitter)
        val errorCallback = d1_2(6, emitter)
        zendeskSupport.getArticlesBySection(
            sectionId,
            ZendeskSuccessAdapter(successCallback),
            errorCallback
        )
    }
}
