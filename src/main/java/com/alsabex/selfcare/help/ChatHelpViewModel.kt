/*
 * Backs the chat help screen. On ON_CREATE it turns the remotely configured department list into
 * HelpItems and decides whether to offer resuming the last chat. On request it fetches help-centre
 * articles by label. Article results and failures flow back through the ArticlesList callback
 * classes into articles, errorMessage and loadingVisibility. Each article request is held in a
 * CompositeDisposable that is disposed when the ViewModel is cleared.
 */
package com.alsabex.selfcare.help

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.zendesk.model.ZDArticle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.alsabex.selfcare.faq.FAQApiProvider
import support.chat.HelpItem
import app.user.UserPreferences
import java.time.Duration
import java.util.concurrent.TimeUnit

class ChatHelpViewModel(
    val application: Application,
    private val userRepository: UserPreferences,
    private val zendeskRC: ZendeskRC
) : ViewModel(), LifecycleObserver {

    private val disposables = CompositeDisposable()

    val errorMessage = MutableLiveData<String>()
    val resumeVisibility = MutableLiveData<Int>()
    val departments: MutableLiveData<List<HelpItem>> = MutableLiveData()
    val articles: MutableLiveData<List<ZDArticle>> = MutableLiveData()
    val loadingVisibility = MutableLiveData<Int>(View.GONE)

    /**
     * Set only when resuming is offered, and then it holds the last chat time under chat_note.
     * Otherwise it stays null.
     */
    var resumeBundle: Bundle? = null

    /** Lists the help-centre articles under a department's label (articles, errorMessage). */
    fun getArticlesList(labelName: String?) {
        // The first read of zendeskApi builds the Retrofit service. The call runs on the io
        // scheduler, and results come back on the main thread.
        val request = FAQApiProvider.zendeskApi.getArticlesByLabel(labelName)
            .map(ArticlesListMapper()::invoke)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ArticlesListSubscribeAction(this)::invoke)
        disposables.add(request.subscribe(ArticlesListSuccessAction(this)::invoke, ArticlesListErrorAction(this)::invoke))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A null department list leaves departments unset. A null field in an entry becomes an
        // empty string.
        zendeskRC.zendeskDepartmentList.departmentList
            ?.map { complaintReason ->
                HelpItem(
                    complaintReason.departmentName ?: "",
                    complaintReason.departmentId ?: "",
                    complaintReason.departmentLabel ?: ""
                )
            }
            ?.let { departments.value = it }

        if (zendeskRC.zenDeskChatPayload.enableResume == true) {
            // The stored value is treated as epoch milliseconds.
            val lastChatTime = userRepository.getLong2("last_chat_time")
            // When the payload gives no duration, 86400 is used. The check below compares it as
            // seconds.
            val chatDuration = zendeskRC.zenDeskChatPayload.chatDuration ?: 86400L
            val timeDifference = Duration.between(
                java.time.Instant.ofEpochMilli(lastChatTime),
                java.time.Instant.ofEpochMilli(System.currentTimeMillis())
            )
            // The elapsed time is cut down to whole days and turned back into seconds below. For
            // example, 30 hours gives 1 day, which is 86400 s and within the default, so resuming
            // is offered. 48 hours gives 172800 s, which is over the default, so it is not.
            val result = TimeUnit.SECONDS.toDays(timeDifference.seconds)

            if ((result * 86400) <= chatDuration) {
                val bundle = Bundle()
                bundle.putLong("chat_note", lastChatTime)
                resumeBundle = bundle
                // resumeVisibility is set only here. When resuming is not offered, it keeps no
                // value.
                resumeVisibility.value = 2056
            }
        }
    }

    /**
     * Disposing cancels any article request still in flight, so its callbacks do not reach the
     * LiveData after clearing.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
