/*
 * Shows the international help screen as a three-column grid of help sections fed by
 * HelpViewModel. Taps are routed to the host activity through the navigator and action handler, to
 * view-model calls, or to a callback ticket request. The host is captured in onAttach only if it
 * implements FragmentFactory or ActionListener, so each routing call is null-safe and does nothing
 * otherwise. The view model's streams for errors, ticket lists, screen codes and actions are
 * subscribed in onResume and cleared in onPause, and every handler also returns early unless the
 * fragment is resumed. The resume-chat dialog sends its answer back through onActivityResult using
 * REQ_CODE_CHAT.
 */
package com.alsabex.selfcare.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import dialog.SphereDialogFragment
import app.dispatch2.ActionListener
import app.help.api.SupportApi
import app.help.tracking.HelpTracker
import logging.AppLogger
import app.spacing.SpacingItemDecoration
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences
import app.util.AppUtils
import helpdesk.ZendeskConfig
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.local.application.SupportDetailsPreferences
import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.google.gson.JsonObject

class IntlHelpFragment : BaseFragment() {

    /**
     * Set in onAttach only when the host activity implements FragmentFactory. It stays null
     * otherwise, and every openScreen or createFragmentForTab call is then skipped.
     */
    var navigator: FragmentFactory? = null
    /**
     * Set in onAttach only when the host implements ActionListener. While it is null, forwarded
     * actions are dropped.
     */
    var actionHandler: ActionListener? = null
    private lateinit var progressBar: ProgressBar
    lateinit var rvHelpSettingsList: RecyclerView
    lateinit var twHelpAdapter: HelpSectionAdapter
    /**
     * Created in onCreateView from the fragment context. The callback item reads it to check the
     * last callback time, and a successful ticket writes to it.
     */
    private var localStore: SupportDetailsPreferences? = null
    private val viewModel: HelpViewModel by viewModel()
    /**
     * Holds the onResume subscriptions. It is cleared, not disposed, in onPause, so the next
     * resume can fill it again.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Kept apart from disposables, so a ticket request in flight survives onPause and is disposed
     * only in onDestroy.
     */
    private var ticketRequest: Disposable? = null
    private val chatPrefs: UserPreferences by inject()
    private val subscriberInfo: CredentialsPreferences by inject()
    private val ticketRepository: SupportApi by inject()
    private val helpTracker: HelpTracker by inject()
    private val userInfo: SecurePreferences by inject()

    override fun getScreenTag(): String {
        return "IntlHelpFragment"
    }

    override fun getInitialMessage(): String {
        return "Help"
    }

    override fun getToolbarTitle(): String {
        // Falls back to the customer support string when there are no arguments or no
        // toolbar_title entry.
        return arguments?.getString("toolbar_title") ?: getString(R.string.screen_customer_support)
    }

    /**
     * Sends an empty JSON object as the ticket and shows a progress dialog until the request ends,
     * whether it succeeds or fails. The request runs on the io scheduler and its result is
     * delivered on the main thread, so the toasts and the dialog dismissal run on the UI thread.
     */
    fun createZendeskSupportTicket() {
        val dialog =
            DialogHelper.createProgressDialog(0, requireActivity(), R.string.progress_sending_callback_txt)
        dialog.show()
        ticketRequest = SingleObserveOn(
            ticketRepository.createTicket(JsonObject()).subscribeOn(Schedulers.io()),
            AndroidSchedulers.mainThread()
        ).subscribeWith(
            ConsumerSingleObserver({
                Toast.makeText(activity, getString(R.string.support_callback_toast_text), Toast.LENGTH_LONG).show()
                // Stores the success time in milliseconds under callback_timestamp_key in the same
                // store that the callback item later checks.
                localStore?.putLong("callback_timestamp_key", System.currentTimeMillis())
                dialog.dismiss()
            }, {
                AppLogger.e(
                    it,
                    "Failed to create zendesk support ticket"
                )
                Toast.makeText(activity, getString(R.string.support_callback_toast_fail_text), Toast.LENGTH_LONG).show()
                dialog.dismiss()
            })
        )
    }

    /**
     * Both answers open a screen with the view model's saved state. RESULT_OK opens 2001. Any
     * other result first sets last_chat_time to 0 and resets the chat instance's identity, then
     * opens 20002. Afterwards, any fragment still shown under the SphereDialogFragment tag is
     * dismissed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Answer from the resume-chat dialog
        if (requestCode == REQ_CODE_CHAT) {
            if (resultCode == Activity.RESULT_OK)
                navigator?.openScreen(2001, false, viewModel.savedState)
            else {
                // Declined: forget the last chat and reset the chat identity
                chatPrefs.putLong("last_chat_time", 0)
                ZendeskConfig.zendeskChat.also { AppUtils.getChatInstance().resetIdentity() }
                navigator?.openScreen(20002, false, viewModel.savedState)
            }
            parentFragmentManager.findFragmentByTag("SphereDialogFragment")?.also {
                (it as DialogFragment)?.dismiss()
            }

        } else {
            // Other request codes are passed to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) navigator = context
        if (context is ActionListener) actionHandler = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        localStore = SupportDetailsPreferences(requireContext())
        // Registers the view model as an observer of this fragment's lifecycle, so it receives its
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        return inflater.inflate(R.layout.layout_intl_help, container, false)
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onDestroy() {
        ticketRequest?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each error message is shown in a dialog. The no-support-tickets message gets an empty
        // title, and every other message gets the error title.
        AppUtils.addIfNotNull(disposables, viewModel.errorMessages.hide().subscribe {

            if (!isResumed) return@subscribe

            val title = if (it == getString(R.string.zendesk_ticket_no_support_tickets)) {
                ""
            } else {
                getString(R.string.dialog_error_title)
            }
            DialogHelper.buildDialog(requireActivity(), title, it).show()
        })

        // A received ticket list is stored as a Serializable under tickets_list and opened as
        // screen 2028.
        AppUtils.addIfNotNull(disposables, viewModel.supportTickets.hide().subscribe {

            if (!isResumed) return@subscribe

            val args = Bundle().apply {
                putSerializable("tickets_list", it as Serializable)
            }
            navigator?.openScreen(2028, false, args)
        })

        // Code 2056 shows the resume-chat dialog with this fragment as its target and
        // REQ_CODE_CHAT as the request code, so the answer arrives in onActivityResult. Any other
        // code is opened directly as a screen with the saved state.
        AppUtils.addIfNotNull(disposables, viewModel.codeEvents.hide().subscribe {
            if (!isResumed) return@subscribe

            when (it) {
                // Ask whether the previous chat should be resumed
                2056 -> {
                    val fragmentDialogResume = SphereDialogFragment.make {
                        title = getString(R.string.resume_chat_title)
                        // The dialog message is formatted with the first name from
                        // SecurePreferences.
                        message = getString(R.string.chat_dialog_message, userInfo.firstName)
                        posButton = getString(R.string.continue_)
                        negButton = getString(R.string.rate_dialog_no_thanks)
                    }

                    fragmentDialogResume.setTargetFragment(
                        this@IntlHelpFragment,
                        REQ_CODE_CHAT
                    )

                    // Shown under the same tag that onActivityResult later looks up to dismiss it.
                    AppUtils.showDialogIfAdded(
                        this,
                        fragmentDialogResume,
                        "SphereDialogFragment"
                    )

                }
                else -> navigator?.openScreen(it, false, viewModel.savedState)
            }
        })

        // Actions from the view model are forwarded to the host with null as the extra data.
        AppUtils.addIfNotNull(disposables, viewModel.actions.hide().subscribe {
            if (!isResumed) return@subscribe

            actionHandler?.onActionResult(it, null)

        })

        // Only VISIBLE shows the bar. INVISIBLE or any other value hides it with GONE, so it takes
        // no layout space.
        viewModel.loadingVisibility.observe(viewLifecycleOwner) {
            if (it == View.VISIBLE)
                progressBar.visibility = View.VISIBLE
            else
                progressBar.visibility = View.GONE
            return@observe
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.pbProgress)

        rvHelpSettingsList = view.findViewById(R.id.help_settings_list)
        // Each tap passes the clicked item and its adapter position. Settings items dispatch on
        // their itemId string, and an itemId not listed here is ignored.
        twHelpAdapter = HelpSectionAdapter { menuItem, position ->
            when (menuItem) {
                is HelpSettingsItem -> {
                    when (menuItem.data.itemId!!) {
                        "popup",
                        "email" ->
                            actionHandler?.onActionResult(menuItem.data.action, null)
                        "support_tickets" -> viewModel.getSupportTickets()
                        "callback" -> {
                            // When isCallbackRecent reports true, the tap does nothing. Otherwise
                            // a confirmation dialog shows the subscriber's full phone number, and
                            // only its confirm action sends the ticket.
                            val lowerThreshold = localStore?.isCallbackRecent()!!
                            if (!lowerThreshold) {
                                DialogHelper.buildDialog(requireActivity(),
                                    requireActivity().getString(R.string.support_call_back_at_txt),
                                    subscriberInfo.fullPhoneNumber,
                                    Runnable {
                                        createZendeskSupportTicket()
                                    },
                                    Runnable {
                                    },
                                    requireActivity().getString(
                                        R.string.confirm
                                    ), "").show()
                            }
                        }
                        "web_view" -> actionHandler?.onActionResult(menuItem.data.action, null)
                        "live_chat" -> {
                            showMessage("Help - Live Chat")
                            navigator?.createFragmentForTab(13001, false)
                        }
                        "faq" -> navigator?.createFragmentForTab(2011, false)
                        "voicemail" -> navigator?.createFragmentForTab(
                            2018,
                            false
                        )
                        "speed_test" -> navigator?.createFragmentForTab(5005, false)
                        "network_diagnosis" -> {
                            navigator?.createFragmentForTab(2023, false)
                            // After opening its screen, this item also records a click event for
                            // analytics with the help page and widget ids.
                            AnalyticsTracker.tracker.track(
                                R.string.help_page_id,
                                R.string.network_diagnosis_widget_id,
                                40, UserAction.click, ViewIdentifierType.uuid, null
                            )
                        }
                    }
                }
                is HelpFeaturedItems -> {
                    actionHandler?.onActionResult(menuItem.data.action, null)
                }
                is HelpHeaderItem -> {
                    // A header at position 0 does nothing on tap. Headers further down open tab
                    // 2011, the same tab as the faq item.
                    if (position > 0)
                        navigator?.createFragmentForTab(2011, false)
                }
                is HelpSearchItem -> {
                    helpTracker.trackSearchClick()
                    navigator?.createFragmentForTab(2053, false)

                }
                is HelpContactUsItem -> {
                    // Contact-us items pass their action to the ticket call and record the click
                    // through the view model's support service.
                    viewModel.zendeskCreateTicket(menuItem.action!!)
                    viewModel.supportService.trackContactUsClick()
                }
                is HelpResponse.Item -> {
                    // Response items are passed whole to the overload of the ticket call that
                    // takes an item.
                    viewModel.zendeskCreateTicket(menuItem)
                }
            }
        }
        // Null or empty section lists are ignored, so the adapter keeps whatever sections it
        // already shows.
        viewModel.helpSections.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                twHelpAdapter.addSections(it)
            }
        }

        rvHelpSettingsList.addItemDecoration(SpacingItemDecoration(requireContext(),R.dimen.typing_indicator_diameter))
        // Sets three spans per row. HelpSpanSizeLookup, given this fragment, returns how many of
        // the three spans each position takes.
        rvHelpSettingsList.setLayoutManager(GridLayoutManager(activity,3).apply {
            spanSizeLookup = HelpSpanSizeLookup(this@IntlHelpFragment)
        })
        rvHelpSettingsList.setAdapter(twHelpAdapter)
        // Tracks the screen view each time the view is created, including after returning from the
        // back stack.
        helpTracker.trackTelcoHelpViewed()
    }

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Request code that links the resume-chat dialog's answer to onActivityResult.
         */
        const val REQ_CODE_CHAT = 1204
    }

}
