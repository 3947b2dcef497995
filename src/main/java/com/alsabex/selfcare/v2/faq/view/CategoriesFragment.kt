/*
 * Shows a list of help categories from a shared view model and sends the user on from it.
 * onViewCreated binds the views, gives the adapter an empty list and subscribes to the model's
 * progress, state, retry, error and chat streams. onResume and pull-to-refresh both ask the model
 * for data, and the results arrive through those streams rather than as return values. A loaded
 * state replaces the adapter's items, and an idle state shows the contact button only while the
 * list is empty. Retry and chat events push new fragments onto the help container's back stack,
 * and all Rx subscriptions share one CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.alsabex.selfcare.v2.faq.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel.FaqState.IdleState
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel.FaqState.LoadedState
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import recycler.RecyclerViewUtils
import app.help.tracking.HelpTracker
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import rxutil.addIfNotNull
import app.ui.widget.TextViewUtils

class CategoriesFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var list: RecyclerView
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var progressBar: ProgressBar
    lateinit var localErrorDesc: String
    lateinit var localErrorTitle: String
    lateinit var categoriesAdapter: CategoriesAdapter
    lateinit var searchBar: View
    lateinit var btnContactUs: Button

    /**
     * Set in onAttach only when the host context implements FragmentFactory; otherwise it is null.
     */
    var listener: FragmentFactory? = null

    /**
     * sharedViewModel scopes the model to the host activity, so other fragments of that activity
     * see the same instance and its subjects.
     */
    val faqViewModel: FaqViewModel by sharedViewModel()

    /**
     * Holds every subscription made in onViewCreated; clearing it in onDestroyView stops callbacks
     * from touching the old view's widgets, and clear (unlike dispose) leaves it usable when the
     * view is recreated.
     */
    private val disposables = CompositeDisposable()

    private val config: CredentialsPreferences by inject()

    private val startup: HelpTracker by inject()

    override fun getInitialMessage(): String = "CategoriesFragmentV2"

    override fun getToolbarTitle(): String {
        return getString(R.string.faq_contact_us_header)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onRefresh() {
        // The swipe spinner is hidden at once; loading feedback comes from the progress bar bound
        // to faqProgress instead.
        swipeContainer.isRefreshing = false
        faqViewModel.getFaqData()
    }

    override fun onResume() {
        super.onResume()
        // Data is requested on every resume, so coming back from a pushed fragment fetches the
        // list again.
        faqViewModel.getFaqData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        list = view.findViewById(R.id.faq_cat_list)
        progressBar = view.findViewById(R.id.progress_bar)
        swipeContainer = view.findViewById(R.id.swipe_container)
        btnContactUs = view.findViewById(R.id.contact_us_button)
        searchBar = view.findViewById(R.id.search)
        // The search entry is hidden when config reports isGuest or isNonCircles.
        if (config.isGuest || config.isNonCircles) {
            searchBar.visibility = View.GONE
        }
        // Starts empty; items are filled only by a LoadedState event.
        categoriesAdapter =
            CategoriesAdapter(ArrayList(), faqViewModel)
        list.apply {
            adapter = categoriesAdapter
            layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false)
            RecyclerViewUtils.configure(list)
        }

        swipeContainer.setOnRefreshListener(this)

        btnContactUs.setOnClickListener {
            faqViewModel.launchChat()
        }
        searchBar.setOnClickListener {
            faqViewModel.onSearchSelected()
        }

        with (faqViewModel) {
            // faqProgress carries a View visibility constant; only VISIBLE shows the bar, so
            // INVISIBLE and GONE both hide it.
            faqProgress.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading == View.VISIBLE) {
                    TextViewUtils.setViewVisibility(progressBar, true)
                } else {
                    TextViewUtils.setViewVisibility(progressBar, false)
                }
            }
            val stateSubscriber = stateSubject.subscribe {
                // State events that arrive while the fragment is not resumed are dropped here; the
                // fetch in onResume requests data again.
                if (!isResumed){ return@subscribe }
                when (it) {
                    is LoadedState -> {
                        TextViewUtils.setViewVisibility(btnContactUs, false)
                        categoriesAdapter.apply {
                            // The whole list is replaced, so repeated loads do not duplicate
                            // sections.
                            items.clear()
                            items.addAll(it.sections)
                            notifyDataSetChanged()
                        }
                    }
                    is IdleState -> {
                        // The contact button appears only when nothing has been loaded yet; once
                        // items are shown, an idle state leaves it hidden.
                        if (categoriesAdapter.itemCount == 0) {
                            TextViewUtils.setViewVisibility(btnContactUs, true)
                        } else {
                            AppLogger.debug("Not showing button, data populated")
                        }
                    }
                }
            }
            disposables.addIfNotNull(stateSubscriber)
            val retrySubscriber = retrySubject.subscribe {
                // Events that are not a Long are ignored; for example, an emitted 7L opens
                // SectionsFragment with category_id set to 7.
                val catId = it as? Long
                if (catId != null) {
                    val sectionsFragment = SectionsFragment().apply {
                        val bundle = Bundle()
                        bundle.putLong("category_id", catId)
                        arguments = bundle
                    }
                    // add rather than replace keeps this fragment underneath, so Back pops
                    // straight to the categories list.
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.help_root_container, sectionsFragment, "SectionsFragment")
                        addToBackStack("SectionsFragment")
                        commit()
                    }
                }
            }
            disposables.addIfNotNull(retrySubscriber)

            // Any non-null error shows the same generic title and message read in onViewCreated,
            // whatever the error holds.
            val errorSubscriber = faqViewModel.faqErrorSubject.subscribe {
                if (it != null) {
                    showError(localErrorTitle, localErrorDesc)
                }

            }
            disposables.addIfNotNull(errorSubscriber)

            val chatLoader = chatLoadingSubject.subscribe {
                if (it != null) {
                    // Any non-null chat event pushes ContactUsFragment onto the back stack with no
                    // arguments.
                    val targetFragment = ContactUsFragment().apply {
                        var bundle: Bundle? = null
                        arguments = bundle
                    }
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.help_root_container, targetFragment, "ContactUsFragment")
                        addToBackStack("ContactUsFragment")
                        commit()
                    }
                }
            }
            disposables.addIfNotNull(chatLoader)

        }

        startup.trackCategoryViewed()
    }

    private fun showError(header: String, desc: String) {
        // No dialog is shown when the fragment has no fragmentManager, for example after it is
        // detached.
        fragmentManager?.let {
            SphereDialogFragment.make {
                title = header
                message = desc
                positiveButton = getString(R.string.close)
            }.show(it, "SphereDialogFragment")
        }
    }

    companion object {
        const val defaultZero = 0
    }

    override fun getScreenTag() = "CategoriesFragmentV2"
}
