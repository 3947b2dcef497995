/*
 * Shows the FAQ sections of one category as a list and turns events from a shared FaqViewModel
 * into navigation, dialogs and visibility changes. onAttach stores the host as a navigation
 * listener. onCreateView inflates the data-bound layout. onViewCreated finds the views, starts the
 * section request and subscribes to the view model's subjects. Each handler reads lateinit fields,
 * so the views must be looked up before those subscriptions run. The subscriptions are held in one
 * CompositeDisposable that is cleared in onDestroyView.
 */
package com.alsabex.selfcare.v2.faq.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.SphereDialogFragment
import app.help.tracking.HelpTracker
import logging.AppLogger
import extensions.setViewVisibility
import app.user.CredentialsPreferences
import app.util.AppUtils
import recycler.RecyclerViewUtils
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SectionsFragment : BaseFragment() {

    private lateinit var binding: ViewDataBinding
    lateinit var sectionsList: RecyclerView
    lateinit var sectionsAdapter: FaqSectionsAdapter
    lateinit var progressBar: ProgressBar
    /**
     * Set in onAttach only when the host implements FragmentFactory; otherwise it stays null and
     * contactUsSubject events have no effect.
     */
    var navigationListener: FragmentFactory? = null
    private lateinit var cantFindButton: Button
    lateinit var footerLayout: View
    lateinit var contactUsButton: Button
    private lateinit var searchBar: View
    /**
     * Both strings are filled in onViewCreated before the error subscription is made, because the
     * dialog handler reads them and a lateinit read before assignment throws.
     */
    lateinit var localErrorTitle: String
    lateinit var localErrorDesc: String

    /**
     * sharedViewModel scopes the instance to the host activity, so other fragments in that
     * activity see the same FaqViewModel and its subjects.
     */
    val viewModel by sharedViewModel<FaqViewModel>()
    /**
     * clear() rather than dispose() is used, so the same container can accept new subscriptions
     * when the view is recreated.
     */
    private val disposables = CompositeDisposable()
    val featureFlags by inject<CredentialsPreferences>()
    val analytics by inject<HelpTracker>()

    override fun getToolbarTitle(): String = getString(R.string.faq_sections_header)

    override fun getInitialMessage(): String = "SectionsFragment"

    /**
     * Swaps out whatever is in help_root_container and pushes the change onto the back stack, so
     * Back returns to this list; nothing happens when the fragment has no activity.
     */
    fun showContactUsScreen() {
        val fragment = ContactUsFragment().apply {
            arguments = null
        }
        activity?.supportFragmentManager?.apply {
            beginTransaction()
                .replace(R.id.help_root_container, fragment, ContactUsFragment::class.java.simpleName)
                .addToBackStack(ContactUsFragment::class.java.simpleName)
                .commit()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the host does not implement
        // FragmentFactory.
        navigationListener = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sections, container, false)
        // This lets LiveData expressions in the layout observe using this fragment's lifecycle.
        binding.lifecycleOwner = this
        // binding variable id of the view model
        binding.setVariable(11, viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops every handler before the view is torn down, so no handler touches views that are
        // gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sectionsList = view.findViewById(R.id.faq_sec_list)
        progressBar = view.findViewById(R.id.progress_bar)
        cantFindButton = view.findViewById(R.id.btn_cant_find)
        cantFindButton.setOnClickListener { viewModel.contactUs() }
        footerLayout = view.findViewById(R.id.flFooter)
        contactUsButton = view.findViewById(R.id.contact_us_button)
        searchBar = view.findViewById(R.id.search)

        if (featureFlags.isGuest || featureFlags.isNonCircles) {
            searchBar.visibility = View.GONE
        }

        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        sectionsList.apply {

            // The adapter starts empty and is filled later by sectionSubject or
            // insertOrRemoveItems.
            sectionsAdapter = FaqSectionsAdapter(mutableListOf(), viewModel)
            adapter = sectionsAdapter
            RecyclerViewUtils.configure(this)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Bundle.getLong returns 0 when the key is missing, so arguments without category_id
            // still request section 0; only null arguments skip the request.
            arguments?.getLong("category_id")?.let {
                viewModel.getSectionFromId(it)
            }
        }

        contactUsButton.setOnClickListener { viewModel.contactUs() }
        searchBar.setOnClickListener { viewModel.search() }

        // Values are View visibility constants applied as they arrive; null emissions are ignored.
        viewModel.sectionProgress.observe(viewLifecycleOwner) { visibility ->
            visibility?.let { progressBar.visibility = it }
        }

        // Any non-null contact item opens the contact-us screen by replacement.
        AppUtils.addIfNotNull(disposables,viewModel.contactItemsSubject.subscribe {
            if (it != null)
                showContactUsScreen()
        })

        // Null articles are skipped, as are events that arrive while detached or after the
        // activity has died; the article fragment is added, not replaced, so this list stays
        // beneath it.
        AppUtils.addIfNotNull(disposables,viewModel.itemSubject.subscribe { article ->
            if (article == null) return@subscribe
            if (null == activity) return@subscribe
            if (!isActivityAlive()) return@subscribe
            val bundle = Bundle()
            bundle.putLong("article_id", article.id)
            bundle.putParcelable("article_detail_key", article.article)
            val fragment = ArticleHtmlFragment()
            fragment.arguments = bundle
            activity?.supportFragmentManager?.apply {
                beginTransaction()
                        .add(R.id.help_root_container, fragment, ArticleHtmlFragment::class.java.simpleName)
                        .addToBackStack(ArticleHtmlFragment::class.java.simpleName)
                        .commit()
            }
        })

        AppUtils.addIfNotNull(disposables,viewModel.sectionsWithItemsSubject.subscribe {
            it ?: return@subscribe

            // The pair's two parts go to the adapter, which decides whether to insert or remove
            // rows.
            sectionsAdapter.insertOrRemoveItems(it.first, it.second)

        })

        // Only true shows the dialog; the manager holding this fragment is used, and the event is
        // dropped if it is null.
        AppUtils.addIfNotNull(disposables,viewModel.sectionErrorSubject.subscribe {
            if (it) {
                val title: String = localErrorTitle
                val message: String = localErrorDesc
                val fragmentManager = fragmentManager
                        ?: return@subscribe

                val dialogParams = SphereDialogFragment.DialogBuilder.DialogParams()
                dialogParams.title = title
                dialogParams.message = message
                dialogParams.positiveButton = getString(R.string.close)

                val alertDialog = SphereDialogFragment()
                alertDialog.arguments = with(Bundle()) {
                    putString(
                        "x_title",
                        dialogParams.title
                    )
                    putString(
                        "x_pos_btn",
                        dialogParams.positiveButton
                    )
                    putString(
                        "x_neg_btn",
                        dialogParams.negativeButton
                    )
                    putString(
                        "x-msg",
                        dialogParams.message
                    )
                    // Extras are copied last, so an extra with the same key overrides the fixed
                    // title, button and message entries.
                    putAll(dialogParams.extras)
                    this
                }

                alertDialog.show(fragmentManager, "SphereDialogFragment")

            }

        })
        // The destination goes to the host's createFragmentForTab with false.
        AppUtils.addIfNotNull(disposables,viewModel.contactUsSubject.subscribe { destination ->
            navigationListener?.createFragmentForTab(
                destination, false)
        })

        AppUtils.addIfNotNull(disposables,viewModel.sectionSubject.subscribe {

            // Events that arrive while the fragment is not resumed are dropped, not queued, so a
            // state emitted while paused is lost unless it is emitted again.
            if (!isResumed) {
                return@subscribe
            }
            when (it) {
                is FaqViewModel.SectionState.LoadedSectionState -> {
                    contactUsButton.setViewVisibility(false)
                    footerLayout.setViewVisibility(true)
                    sectionsAdapter.items.clear()
                    sectionsAdapter.items.addAll(it.items)
                    sectionsAdapter.notifyDataSetChanged()
                }
                is FaqViewModel.SectionState.EmptySectionState -> {
                    // The empty state switches to the contact button only when the list is empty;
                    // for example, after a loaded state with 3 items, a later empty state leaves
                    // the list and footer in place.
                    if (sectionsAdapter.itemCount == 0) {
                        contactUsButton.setViewVisibility(true)
                        footerLayout.setViewVisibility(false)
                    } else {
                        AppLogger.log("Not showing button, data populated")
                    }
                }
            }

        })

        // Any non-null chat event adds a ContactUsFragment on top of this one, unlike
        // showContactUsScreen, which replaces it.
        AppUtils.addIfNotNull(disposables, viewModel.chatLoadingSubject.subscribe {
            if (it == null) return@subscribe

            val fragment = ContactUsFragment()

            fragment.arguments = null
            activity?.supportFragmentManager?.apply {
                beginTransaction()
                    .add(
                        R.id.help_root_container,
                        fragment,
                        ContactUsFragment::class.java.simpleName
                    )
                    .addToBackStack(ContactUsFragment::class.java.simpleName)
                    .commit()
            }
        })

        // This is recorded once each time the view is created, including after returning from the
        // back stack.
        analytics.trackSectionViewed()

    }


    /**
     * Returns the same string as getInitialMessage.
     */
    override fun getScreenTag(): String = "SectionsFragment"

    companion object {
        const val defaultState = 0
    }
}
