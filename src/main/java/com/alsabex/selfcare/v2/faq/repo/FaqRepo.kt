/*
 * Loads help-center categories, sections and label-filtered articles, then builds them into
 * categories that hold only sections with articles. getApiData runs three requests, wraps each
 * with RetryUtils, observes them on the Android main thread and zips them through MessagingBridge
 * into one ResponseZipHolder. The articles come from getArticlesAndNextPage, which keeps
 * concatenating pages until the last one. The account preferences are injected lazily from Koin
 * and read only when the article filter is built.
 */
package com.alsabex.selfcare.v2.faq.repo

import app.user.CredentialsPreferences
import app.help.api.SupportApi
import com.alsabex.selfcare.faq.FAQApiProvider
import app.helpcenter.HelpCenterService
import helpmodel.ArticlePage
import support.chat.HelpCategory
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import rx.RetryUtils
import app.dispatch2.MessagingBridge
import java.util.Locale
import help.model.ResponseZipHolder

class FaqRepo(val appConfig: SupportApi) {

    private val faqApi = FAQApiProvider.zendeskApi as HelpCenterService
    private val accountInfo = KoinJavaComponent.inject<CredentialsPreferences>(CredentialsPreferences::class.java)
    private fun getAccountInfo() = accountInfo.value

    fun getApiData(): Single<List<HelpCategory>> {
        // Flattens the articles of every page into one list; the prefetch of 2 limits how many
        // pages flatMapIterable requests ahead.
        val articlesObservable = getArticlesAndNextPage()
                .flatMapIterable({ it.articles }, 2)
                .toList()
        // Sections are fetched in one request of up to 100, without the paging used for articles.
        val sectionObservable = faqApi.getSections(mutableMapOf("per_page" to "100"))
        val categoriesObservable = faqApi.getCategories()

        val scheduler = Schedulers.io()

        // If any of the three Singles fails, Single.zip fails as a whole, so no partial tree is
        // built.
        val categoryResponse = RetryUtils.retrySingle(2L, categoriesObservable
                .subscribeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
        val sectionsResponse = RetryUtils.retrySingle(2L, sectionObservable
                .subscribeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
        val articlesResponse = RetryUtils.retrySingle(2L, articlesObservable
                .subscribeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))

        // zip everything together
        return Single.zip(categoryResponse, sectionsResponse, articlesResponse, MessagingBridge())
                .flatMap { zipped ->
                    // MessagingBridge hands the three replies back as one ResponseZipHolder.
                    val it = zipped as ResponseZipHolder
                    val sectionsAvailable = it.sectionList
                    val articlesAvailable = it.articlesList
                    // Each category gets its sections, matched by categoryId, and each section
                    // gets its articles, matched by sectionId; for example, section 12 keeps only
                    // the articles whose sectionId is 12.
                    Observable.fromIterable(it.categoriesList).map { ct ->
                        val sections = sectionsAvailable.filter { s -> s.categoryId == ct.id }
                                .map { s ->
                                    s.articles = articlesAvailable.filter { a -> a.sectionId == s.id }.toList()
                                    s
                                }
                        // Sections with no articles are dropped, then categories left with no
                        // sections; a null list counts as empty.
                        ct.sections = sections.filter { s -> s.articles?.isNotEmpty() ?: false }.toList()
                        ct
                    }.filter { ct -> ct.sections?.isNotEmpty() ?: false }.toList()
                }
    }

    /**
     * Fetches one page and, while page < totalPages, concatenates a recursive fetch of the next
     * page using the response's perPage, so the pages arrive in order; for example, page 1 of 3
     * yields pages 1, 2 and 3.
     */
    private fun getArticlesAndNextPage(
            page: Long = 1,
            perPage: Long = 30
    ): Flowable<ArticlePage> {
        val filter: MutableMap<String, String> = mutableMapOf()
        // Non-circles and guest accounts share the fixed label; other accounts use their
        // lowercased refreshToken as the label.
        if (getAccountInfo().isNonCircles || getAccountInfo().isGuest) {
            filter["label_names"] = "noncircles"
        } else {
            val labels = mutableListOf<String>()
            labels.add(getAccountInfo().refreshToken.lowercase(Locale.getDefault()))
            // extra label is only added for the sg country build
            if ("jp".equals("sg", ignoreCase = true)) {
                if (getAccountInfo().isCirclesOne) {
                    if(getAccountInfo().getRawString("zendesk_label").isNotEmpty())
                        labels.add(getAccountInfo().getRawString("zendesk_label"))
                }
            }
            // Several labels are sent in one comma-joined label_names value.
            filter["label_names"] = labels.joinToString(",")
        }
        filter["page"] = "$page"
        filter["per_page"] = "$perPage"

        return faqApi.getArticles(filter)
                .toFlowable()
                .flatMap {
                    if (it.page < it.totalPages) {
                        Flowable.concat(Flowable.just(it), getArticlesAndNextPage(it.page + 1, it.perPage))
                    } else Flowable.just(it)
                }
    }
}
