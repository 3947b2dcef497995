/*
 * Loads the help data (the FAQ category tree, one section's articles, an article body and the
 * contact-us layout) and reports each result, error and progress change through its own
 * PublishSubject or LiveData. Requests run on the io scheduler and results arrive on the main
 * thread. Each subscription is passed to addIfNotNull with disposables, which onCleared clears.
 * getFaqData keeps its latest result in state, and getSectionFromId reads it to avoid a second
 * repository call.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.help.tracking.HelpTracker

import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.v2.faq.repo.ArticleFetcher
import com.alsabex.selfcare.v2.faq.repo.FaqRepo
import com.alsabex.selfcare.zendesk.model.ZDArticle

import rxutil.addIfNotNull

import help.model.ArticlePageData
import help.model.ContactUsResponse
import help.model.SectionsListItem
import help.model.SupportStore

import app.help.HelpContactUsReq

import support.chat.HelpCategory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.flowable.FlowableTakeUntilPredicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import rxutil.withRetries

class FaqViewModel(val repository: FaqRepo, val tracker: HelpTracker) :
    ViewModel() {

    /**
     * Latest FaqState from getFaqData, or null before the first one. A PublishSubject replays
     * nothing, so this field keeps the value for later readers such as getSectionFromId.
     */
    var state: FaqState? = null

    /**
     * IdleState is the placeholder sent when the category request is still running after the
     * delay.
     */
    sealed class FaqState {
        object IdleState : FaqState()
        class LoadedState(val sections: List<HelpCategory>) : FaqState()
    }

    sealed class SectionState {
        object EmptySectionState : SectionState()
        class LoadedSectionState(val items: List<SectionsListItem>) : SectionState()
    }

    val disposables = CompositeDisposable()
    /**
     * Only a failed getContactUsData sets this to true. setValue is allowed there because that
     * subscriber runs on the main thread.
     */
    val loading = MutableLiveData(false)

    val stateSubject: PublishSubject<FaqState> = PublishSubject.create()
    val contactUsData = MutableLiveData<ContactUsResponse>()

    val sectionSubject: PublishSubject<SectionState> = PublishSubject.create()
    /**
     * Each progress LiveData holds View.VISIBLE while its request runs and View.GONE after a value
     * or an error. postValue lets any thread set them.
     */
    val faqProgress = MutableLiveData<Int>()
    val articleProgress = MutableLiveData<Int>()
    val sectionProgress = MutableLiveData<Int>()
    val contactProgress = MutableLiveData<Int>()
    val faqErrorSubject: PublishSubject<Boolean> = PublishSubject.create()
    val articleErrorSubject: PublishSubject<Boolean> = PublishSubject.create()
    val sectionErrorSubject: PublishSubject<Boolean> = PublishSubject.create()
    val retrySubject: PublishSubject<Long> = PublishSubject.create()
    val contactItemsSubject: PublishSubject<SectionsListItem> = PublishSubject.create()
    val articleSubject: PublishSubject<ZDArticle> = PublishSubject.create()
    val itemSubject: PublishSubject<ArticlePageData> = PublishSubject.create()
    val chatLoadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    val contactSupportSubject: PublishSubject<SupportStore> = PublishSubject.create()
    val sectionsWithItemsSubject: PublishSubject<Pair<Int, List<SectionsListItem>>> =
        PublishSubject.create()
    val contactUsSubject: PublishSubject<Int> = PublishSubject.create()

    companion object {
        /** How long a request may run before the idle (or empty) state is shown meanwhile. */
        private const val IDLE_DELAY_SECONDS = 5L

        // For categories with ids 3 and 7, sectionId 7 returns the sections of category 7. No
        // match, or null sections, gives an empty list.
        private fun findSectionArticles(sectionId: Long, sections: List<HelpCategory>): List<Section> =
            sections.firstOrNull { it.id == sectionId }?.sections ?: emptyList()
    }

    fun getArticleBody(id: Long) {
        // A failure goes to articleErrorSubject instead of articleSubject, and articleProgress is
        // hidden either way.
        val getArticle = Single.create(ArticleFetcher(id))
            .subscribeOn(Schedulers.io())
        getArticle.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { articleProgress.postValue(View.VISIBLE) }
            .subscribe(Consumer<ZDArticle> {
                articleSubject.onNext(it)
                articleProgress.postValue(View.GONE)
            }, Consumer<Throwable> {
                articleProgress.postValue(View.GONE)
                articleErrorSubject.onNext(true)
            }
        ).also { addIfNotNull(disposables, it) }

    }

    /** The contact-us screen (code 20001), opened by the screens that listen to contactUsSubject. */
    fun contactUs() {
        tracker.trackContactUsClick()
        contactUsSubject.onNext(20001)
    }

    /** The help search (code 2011), opened the same way. */
    fun search() {
        tracker.trackSearchClick()
        contactUsSubject.onNext(2011)
    }

    fun onSearchSelected() = search()

    /** Asks the categories screen to open the contact options. */
    fun launchChat() {
        chatLoadingSubject.onNext(true)
    }

    fun getContactUsData() {
        val data = repository.appConfig.getHelpLayout(HelpContactUsReq("contact_items"))
            .subscribeOn(Schedulers.io())
        val delay = withRetries(2L, data.observeOn(AndroidSchedulers.mainThread()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                contactProgress.postValue(View.VISIBLE)
            }
        delay
            .subscribe(Consumer<ContactUsResponse?> {
                // A null response posts nothing and leaves contactProgress unchanged.
                if (null != it) {
                    contactUsData.postValue(it)
                    contactProgress.postValue(View.GONE)
                }
            }, Consumer<Throwable> {
                contactProgress.postValue(View.GONE)
                loading.value = true
            })
            .also { addIfNotNull(disposables, it) }
    }

    fun getFaqData() {
        val idleState = Single.just<FaqState>(FaqState.IdleState)
            .delay(IDLE_DELAY_SECONDS, TimeUnit.SECONDS)
        val data = repository.getApiData()
            .map<FaqState> { FaqState.LoadedState(it) }

        // merge emits each Single as it finishes, and the predicate ends the stream after the
        // first LoadedState. Data in 2 s yields only LoadedState and cancels the timer. Data in 8
        // s yields IdleState at 5 s and then LoadedState at 8 s.
        FlowableTakeUntilPredicate(Single.merge<FaqState>(data, idleState)) { it is FaqState.LoadedState }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                faqProgress.postValue(View.VISIBLE)
            }
            .subscribe(Consumer<FaqState> {
                // faqProgress hides on the first emission, so after an IdleState it stays hidden
                // while the data is still loading.
                this.state = it
                it?.also { stateSubject.onNext(it) }
                faqProgress.postValue(View.GONE)
            }, Consumer<Throwable> {
                faqProgress.postValue(View.GONE)
                faqErrorSubject.onNext(true)
            })
            .also { addIfNotNull(disposables, it) }

    }

    fun getSectionFromId(sectionId: Long) {
        // With no state, or an IdleState, the list is empty and the repository is queried again.
        val list = (state as? FaqState.LoadedState)?.sections ?: emptyList()
        val timeout = Single.just<SectionState>(SectionState.EmptySectionState)
            .delay(IDLE_DELAY_SECONDS, TimeUnit.SECONDS)
        val task: Single<List<Section>> = when {
            // Only this branch shows sectionProgress, because the cached branch resolves at once.
            list.isNullOrEmpty() -> repository.getApiData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    sectionProgress.postValue(View.VISIBLE)
                }
                .map { sections -> findSectionArticles(sectionId, sections) }

            else -> Single.just(findSectionArticles(sectionId, list))
                .subscribeOn(Schedulers.io())
        }

        // The same five-second race as getFaqData, using EmptySectionState as the placeholder. An
        // unknown sectionId ends in a LoadedSectionState with no items, not in an error.
        FlowableTakeUntilPredicate(Single.merge<SectionState>(task.compose(SectionsTransformer(this)), timeout)) {
            it is SectionState.LoadedSectionState
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<SectionState> {
                sectionSubject.onNext(it)
                sectionProgress.postValue(View.GONE)
            }, Consumer<Throwable> {
                sectionProgress.postValue(View.GONE)
                sectionErrorSubject.onNext(true)
            }).also { addIfNotNull(disposables, it) }

    }

    /**
     * Clears the pending requests, then completes all thirteen subjects so that their subscribers
     * receive onComplete.
     */
    override fun onCleared() {
        faqErrorSubject.onComplete()
        retrySubject.onComplete()
        disposables.clear()
        contactItemsSubject.onComplete()
        contactSupportSubject.onComplete()
        articleErrorSubject.onComplete()
        sectionsWithItemsSubject.onComplete()
        sectionErrorSubject.onComplete()
        itemSubject.onComplete()
        chatLoadingSubject.onComplete()
        articleSubject.onComplete()
        contactUsSubject.onComplete()
        stateSubject.onComplete()
        sectionSubject.onComplete()
        super.onCleared()
    }

    fun contactSupport() {
        // Sends the same signal as launchChat. Null SupportStore fields are tracked as section 0
        // and an empty screen name.
        chatLoadingSubject.onNext(true)
        tracker.trackNeedMoreClick(SupportStore.sectionId ?: 0L, SupportStore.screenName ?: "")
    }
}
