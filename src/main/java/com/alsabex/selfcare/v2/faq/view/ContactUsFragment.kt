/*
 * Shows the contact-us screen, filled from an activity-scoped FaqViewModel that is asked for data
 * on every resume and every swipe-to-refresh. Observers set the header text, the return button
 * label and the list rows, show or hide the progress bar, and open a dialog when the loading flag
 * turns true. A support subject from the view model is routed by SupportStore.selectedText to live
 * chat, the host's action handler for email, or a voicemail tab. The host activity supplies the
 * navigator and the action listener in onAttach. If it does not implement those interfaces, the
 * matching navigation calls are skipped without error.
 */
package com.alsabex.selfcare.v2.faq.view

import analytics.EventTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch2.ActionListener
import app.ui.FragmentFactory
import app.util.AppUtils
import com.alsabex.selfcare.core.repository.NavigationLambdaConsumer
import com.alsabex.selfcare.dashboard.telco.view.dialog.ActionClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.kddi.kdla.jp.R
import contactus.ContactUsActions
import dialog.SphereDialogFragment
import help.model.SupportStore
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ContactUsFragment : BaseFragment(),SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only when the host activity implements FragmentFactory, so every use goes through a
     * null-safe call.
     */
    private var navigator: FragmentFactory? = null
    /**
     * Koin's sharedViewModel scopes this to the activity, so other fragments of the same activity
     * see the same contact data and subjects.
     */
    val viewModel: FaqViewModel by sharedViewModel()
    private lateinit var rvList: RecyclerView
    private lateinit var contactUsAdapter: ContactUsAdapter
    private lateinit var tvHeader: TextView
    private lateinit var pbProgress: ProgressBar
    /**
     * Both error strings are read from resources in onViewCreated, before the loading observer is
     * registered, so the dialog never sees them uninitialized.
     */
    private lateinit var localErrorDesc: String
    private lateinit var localErrorTitle: String
    private lateinit var swipeContainer: SwipeRefreshLayout
    private lateinit var btnReturn: Button
    /**
     * Holds the support-subject subscription; clear() disposes it but leaves the container usable
     * for the next view.
     */
    private val disposables = CompositeDisposable()
    val analyticsTracker: ContactUsActions by inject()

    /**
     * Also filled in onAttach; goToLiveChat uses this field, while the email branch casts the
     * current context again instead.
     */
    var actionListener: ActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            navigator = context
        }
        if (context is ActionListener)
            actionListener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact_us, container, false)
    }

    /**
     * Clearing here stops a recreated view from stacking a second support-subject subscription on
     * top of the old one.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Stops the swipe spinner at once; request progress is shown by pbProgress through
     * contactProgress instead.
     */
    override fun onRefresh() {
        swipeContainer.isRefreshing = false
        viewModel.getContactUsData()
    }

    /**
     * Reloads each time the screen returns to the foreground; onViewCreated has already run, so
     * swipeContainer is initialized.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvHeader = view.findViewById(R.id.header_text)
        rvList = view.findViewById(R.id.contact_us_list)
        pbProgress = view.findViewById(R.id.progress_bar)
        btnReturn = view.findViewById(R.id.btn_return)
        swipeContainer = view.findViewById(R.id.swipe_container)
        contactUsAdapter = ContactUsAdapter(viewModel)
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        rvList.adapter = contactUsAdapter
        rvList.layoutManager =
            LinearLayoutManager(rvList.context, LinearLayoutManager.VERTICAL, false)
        btnReturn.setOnClickListener(
            ActionClickListener(7, this)
        )
        swipeContainer.setOnRefreshListener(this)

        // Each field is applied only when non-null, so a payload without a header, for example,
        // leaves the current header text in place.
        viewModel.contactUsData.observe(viewLifecycleOwner) {
            it.headerTitle?.let { tvHeader.text = it }
            it.footerLabel?.let { btnReturn.text = it.title }
            it.otherItems?.let {
                // The list is wrapped in a one-item Observable so DiffListTransformer can push it
                // into contactUsAdapter.
                Observable.just(it).compose(DiffListTransformer(contactUsAdapter)).subscribe()
            }
        }

        // The emitted value is used directly as a View visibility constant.
        viewModel.contactProgress.observe(viewLifecycleOwner) {
            it?.let { pbProgress.visibility = it }
        }

        // Only a true emission builds and shows the dialog; false does nothing, and no dialog is
        // dismissed here.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {

                val builder = SphereDialogFragment.DialogBuilder.DialogParams().apply {
                    title = localErrorTitle
                    message = localErrorDesc
                    positiveButton = getString(R.string.close)
                }
                val dialog = SphereDialogFragment()
                // negativeButton is never set on the builder, so the bundle carries whatever
                // default DialogParams holds.
                val dialogBundle = Bundle().apply {
                    putString(
                        "x_title",
                        builder.title
                    )
                    putString(
                        "x_pos_btn",
                        builder.positiveButton
                    )
                    putString(
                        "x_neg_btn",
                        builder.negativeButton
                    )
                    putString("x-msg", builder.message)
                    putAll(builder.extras)
                }
                dialog.arguments = dialogBundle
                AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
            }
        }
        // The emitted item is only checked for null; the actual choice comes from
        // SupportStore.selectedText, and any value other than the three listed does nothing.
        disposables.add(viewModel.contactSupportSubject.subscribe(NavigationLambdaConsumer(15) {
            if (it != null && !SupportStore.selectedText.isNullOrEmpty()) {
                when (SupportStore.selectedText) {
                    "live_chat" -> {
                        goToLiveChat()
                    }
                    "email" -> {
                        (context as? ActionListener)?.onActionResult(
                            SupportStore.pendingAction,
                            null
                        )
                        analyticsTracker.trackHelpEmailClicked()
                    } "voicemail" -> {
                        navigator?.createFragmentForTab(2018, false)
                        analyticsTracker.trackHelpVoicemailClicked()
                    }
                }
            }
        }))

        analyticsTracker.trackContactUsViewed()
    }

    /**
     * Logs the tap only while the activity is alive and the fragment is added, then picks one of
     * three routes. For example, if the pending action's type is "zendesk" and searchQuery is
     * "billing", the first branch is skipped and a department event is sent with "billing".
     */
    private fun goToLiveChat() {
        showMessage("Help - Live Chat")
        val eventName = "contactUsliveChatButtonTapped"
        if (!TextUtils.isEmpty(eventName)) {
            val hostActivity = activity
            if (hostActivity != null && !hostActivity.isFinishing && isAdded) {
                EventTracker.logEvent(eventName, null, null, null, 0)
            }
        }
        val lcParams = SupportStore.pendingAction
        val type = lcParams?.type

        // Non-Zendesk live chat actions are handled by the host
        if (lcParams != null && type != null && type != "zendesk") {
            actionListener?.onActionResult(lcParams, null)
            return
        }
        // The return sits outside the navigator check, so a set query never reaches the generic
        // event, even when the navigator is null.
        SupportStore.searchQuery?.let {
            navigator?.let { nav ->
                AppUtils.sendDepartmentEvent(
                    nav,
                    it,
                    listOf(getString(R.string.contactus_page_id)),
                    hashMapOf()
                )
            }
            return
        }
        navigator?.let {
            AppUtils.sendDepartmentEvent(
                it,
                parents = listOf(getString(R.string.contactus_page_id)),
                instrumentTags = hashMapOf()
            )
        }
    }

    /**
     * The screen tag and the initial message return the same literal.
     */
    override fun getScreenTag(): String {
        return "ContactUsFragment"
    }

    override fun getInitialMessage(): String {
        return "ContactUsFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.faq_contact_us_header)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
