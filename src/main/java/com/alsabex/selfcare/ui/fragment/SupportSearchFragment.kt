/*
 * Runs a live help-center article search. Text from the search bar enters an Observable and is
 * debounced. Each query that survives prepares the Zendesk client and sends a search with label
 * names, with results going to SearchResultsConsumer and failures to DelayedActionRunnable, both
 * tied to this fragment. The views and searchAdapter are bound in onViewCreated before the text
 * source is subscribed, since the callbacks use them.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher
import com.alsabex.selfcare.ui.support.SupportHelpList
import com.kddi.kdla.jp.R
import helpdesk.ZendeskResultCallback
import helpdesk.zendeskSupport
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import app.user.CredentialsPreferences
import app.help.tracking.HelpTracker
import zendesk.support.HelpCenterSearch
import zendesk.support.Support
import io.reactivex.Observable

class SupportSearchFragment : BaseFragment() {
    lateinit var supportSearchCancel: TextView
    lateinit var supportSearchBar: EditText
    lateinit var searchProgress: ProgressBar
    lateinit var searchListContainer: FrameLayout

    /**
     * Both are resolved lazily through Koin on first access, which happens inside the search
     * subscriber.
     */
    val settings: HelpTracker by inject()
    val labelProvider: CredentialsPreferences by inject()

    var searchAdapter: SupportHelpList? = null

    override fun getInitialMessage() = "SupportSearchFragment"
    override fun getScreenTag() = "SupportSearchFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_support_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportSearchCancel = view.findViewById(R.id.support_search_cancel)
        supportSearchBar = view.findViewById(R.id.support_search_bar)
        searchProgress = view.findViewById(R.id.search_progress)
        // The adapter exists before any text callback can clear it, and its view is added into
        // searchListContainer just below.
        searchAdapter = SupportHelpList(requireActivity(), ArticleLinkListener(this))
        searchListContainer = view.findViewById(R.id.search_list_container)

        searchListContainer.addView(searchAdapter?.createView(null, layoutInflater, null))

        supportSearchCancel.setOnClickListener(ViewClickDispatcher(8, this))

        supportSearchBar.requestFocus()
        // The 300 ms debounce means a burst of keystrokes each under 300 ms apart, such as typing
        // a, ab, abc quickly, sends only abc, 300 ms after the last key.
        Observable.create(SearchTextListener(supportSearchBar, this))
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe { text ->
                    val zendeskClient = zendeskSupport
                    val labels = labelProvider.refreshToken
                    val onSuccess = SearchResultsConsumer(this)
                    val onError = DelayedActionRunnable(this, 0)
                    // prepare() is called for every query, before the initialization check below.
                    zendeskClient.prepare()
                    val support = Support.INSTANCE
                    // This check runs after prepare(). If Support is still not initialized,
                    // the subscriber returns early and no search is sent.
                    if (!support.isInitialized) return@subscribe
                    // Success and error handlers are wrapped together in one
                    // ZendeskResultCallback.
                    support.provider()!!.helpCenterProvider().searchArticles(
                            HelpCenterSearch.Builder().withQuery(text).withLabelNames(labels).build(),
                            ZendeskResultCallback(onSuccess, onError))
                }

        // The touch and editor-action listeners are attached after the subscription, and focus
        // plus the forced soft keyboard leave the screen ready for typing.
        supportSearchBar.setOnTouchListener(ClearTextTouchListener())

        supportSearchBar.setOnEditorActionListener(SearchEditorActionListener(supportSearchBar, this))

        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    companion object {
        const val DEFAULT_VALUE8 = 0
    }
}
