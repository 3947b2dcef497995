/*
 * Builds the help screen as a list of support entry points: dynamic FAQs, FAQ cards, live chat,
 * tickets, WhatsApp, email, voicemail, callback, usage report and network. Which rows appear
 * depends on server settings and local preferences. onCreateView creates the adapter, checks
 * whether the com.whatsapp package is installed, and schedules setupSupportContent 400 ms later.
 * That method adds the header, starts a zipped time-validity and beta-status request that can
 * enable the callback row, and loads help topics; that reply, or its failure, makes the adapter
 * add its rows. Row and card taps go through two listeners to the ScreenNavigator set in onAttach,
 * and ticket results arrive through an account callback registered from onStart to onStop.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.SupportDetailsPreferences
import com.alsabex.selfcare.ui.support.SupportCard
import com.alsabex.selfcare.ui.support.SupportCardView
import com.alsabex.selfcare.ui.support.SupportDynamicFaqs
import com.alsabex.selfcare.ui.support.SupportHelpList
import com.alsabex.selfcare.ui.support.SupportItemView
import com.alsabex.selfcare.ui.support.SupportTitleItem
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import analytics.AnalyticsTracker
import model.CombinedBooleanShouldShowCSButton
import device.DeviceIdentifier
import support.chat.DynamicFaqsResponse
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import app.callback.AccountCallbacks
import app.callback.ValueCallback2
import navigation.ScreenNavigator
import state.ErrorState
import app.user.UserPreferences
import app.user.CredentialsPreferences
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Collections
import org.koin.java.KoinJavaComponent
import app.help.api.SupportApi
import com.alsabex.selfcare.core.repository.DataSourceHolder
import com.alsabex.selfcare.core.repository.ZendeskRepository
import org.koin.android.ext.android.inject
import app.help.tracking.HelpTracker

/**
 * Injects, through Koin, the repositories, the support API and the help tracker used by
 * SupportFragment; each one is resolved lazily on first access, so nothing is looked up before it
 * is needed.
 */
abstract class SupportFragmentKt : BaseFragment() {

    val zendeskRepository: ZendeskRepository by inject()

    protected val dataSourceHolder: DataSourceHolder by inject()

    protected val supportApi: SupportApi by inject()

    val helpTracker: HelpTracker by inject()
}

/**
 * Pull-to-refresh is switched off in onCreateView, so onRefresh only stops the spinner; picks in
 * the dynamic FAQ block come back through onFaqSelected.
 */
class SupportFragment : SupportFragmentKt(), SwipeRefreshLayout.OnRefreshListener,
    SupportDynamicFaqs.DynamicFaqListener {
    /**
     * Set in onCreateView; the delayed setup and the header code read it, so they must not run
     * before the view exists.
     */
    lateinit var mItemHolder: HomeLayoutHolder
    /**
     * Null until onCreateView; it holds the callback flag, the recent-callback state, the WhatsApp
     * number and the email read by the adapter and listeners.
     */
    var appPreferences: SupportDetailsPreferences? = null
    /**
     * Written once in onCreateView and read by bindItems to decide whether the WhatsApp row can
     * appear.
     */
    private var hasWhatsApp = false
    
    /**
     * Set in onAttach; every navigation on this screen goes through it, and a null navigator makes
     * the taps do nothing.
     */
    var navigator: ScreenNavigator? = null
    private var cardsView: SupportHelpList? = null
    
    private var liveChatItem: SupportItemView? = null
    private var ticketsItem: SupportItemView? = null
    
    var listAdapter: SupportListAdapter? = null
    val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that onDestroyView can cancel only the help-topics request.
     */
    private var helpTopicsDisposable: Disposable? = null
    /**
     * Held so that onDestroyView can remove the delayed setup when the view goes away within the
     * 400 ms wait.
     */
    private var pendingSetup: Runnable? = null
    
    /**
     * Dismissed, when set, as soon as a ticket result arrives, whether or not the load succeeded.
     */
    var progressDialog: AlertDialog? = null

    /**
     * Gets ticket load results only while the fragment is started, since it is registered in
     * onStart and removed in onStop.
     */
    private val mListener = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onTicketsLoaded(result: ErrorState, tickets: List<ZendeskTicketModel>?) {
            val alertDialog = progressDialog
            if (alertDialog != null) {
                alertDialog.dismiss()
            }

            val res = result.isSuccess

            if (res) {
                // A success with at least one ticket opens action 2028 with the sorted list; a
                // success with a null or empty list shows a plain dialog instead.
                if (tickets != null && tickets.size > 0) {
                    val arguments = Bundle()
                    // Newest tickets first
                    Collections.sort(tickets) { zendeskTicketModel, t1 ->
                        if (zendeskTicketModel.getDate().time < t1.getDate().time) {
                            // The comparator returns 1 when the left ticket is older, so it sorts
                            // later: for times 10 and 20 it returns 1 and 20 comes first. Equal
                            // times return 0, and Collections.sort is stable, so their order is
                            // kept.
                            1
                        } else {
                            val ms = t1.getDate().time
                            if (ms < zendeskTicketModel.getDate().time) {
                                -1
                            } else {
                                0
                            }
                        }
                    }
                    // The cast needs the runtime list to be Serializable, or it throws
                    // ClassCastException.
                    arguments.putSerializable("tickets_list", tickets as Serializable)
                    navigator?.performActionWithArgs(2028, false, arguments)
                } else {
                    DialogHelper.buildDialog(
                        requireContext(),
                        "",
                        context?.getString(R.string.zendesk_ticket_no_support_tickets)
                    ).show()
                }
            } else {
                // A failed load shows an error dialog built from the result's error and its code.
                val error = result.error
                val defaultCode = error?.errorCode
                showErrorDialog(defaultCode!!, error)
            }
        }
    }


    /**
     * Shared by the header's tickets link and its search view; it picks the action by view id, and
     * any other id does nothing.
     */
    private val actionClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.support_fragment_list_header_view_see_support_tickets -> {
                navigator?.performAction(2012, false)
            }
            R.id.help_search_view -> {
                navigator?.performAction(2011, false)
            }
        }
    }

    override fun getToolbarTitle(): String {
        return appContext.getString(R.string.screen_customer_support)
    }
    
    override fun getScreenTag(): String {
        return SupportFragment::class.java.name
    }

    override fun getInitialMessage(): String {
        return "Help"
    }

    private val viewListener = ViewListener()

    /**
     * Removes the value callback added in onCreateView, so the account controller no longer holds
     * this fragment's listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        getDependency().accountLayer().accountController().removeValueCallback(viewListener)
        // Disposal only happens while something is still held; after onStop's clear the size is 0,
        // so nothing is disposed here.
        if (disposables.size() > 0
            && !disposables.isDisposed()) {
            disposables.dispose();
        }

    }

    /**
     * Cancels the delayed setup and the help-topics request, so neither one reaches the holder or
     * adapter of a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pendingSetup?.let { mainHandler.removeCallbacks(it) }
        pendingSetup = null
        helpTopicsDisposable?.dispose()
        helpTopicsDisposable = null
    }

    /**
     * Zips ticket time validity with beta status; both calls run on the io scheduler and deliver
     * on the main thread. The callback section is turned on only when both results and their codes
     * are present, both codes are 0 or more, beta is on and the time is allowed. The flag is
     * stored in preferences, so later bindItems calls show the callback row enabled, and
     * refreshCallbackItem updates a row that is already shown. An error in either call is
     * swallowed, and the stored flag stays as it was.
     */
    private fun getTimeValidityAndBetaStatusForCsCallback() {
        val combinedBooleanShouldShowCSButtonSingle = Single.zip(
            zendeskRepository.api.isZendeskTicketValidTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            dataSourceHolder.api.getBetaStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            { timeValidity, betaStatus -> CombinedBooleanShouldShowCSButton(timeValidity, betaStatus) }
        )
        // The destructuring needs component1 and component2 on CombinedBooleanShouldShowCSButton,
        // taken here as time validity and then beta status.
        val disposable = combinedBooleanShouldShowCSButtonSingle.subscribe({ (timeValidity, betaStatus) ->
            if (betaStatus != null && timeValidity != null) {
                val timeCode = timeValidity.code
                val betaCode = betaStatus.statusCode

                // A code of -1 or less from either call leaves the section unchanged; for example,
                // codes 0 and 0 pass this check.
                if (timeCode > -1 && betaCode > -1) {
                    val betaData = betaStatus.result
                    val timeData = timeValidity.result
                    if (betaData != null && timeData != null) {
                        val betaEnabled = betaData.isBeta
                        val withinTime = timeData.allow
                        if (betaEnabled && withinTime) {
                            appPreferences?.putBoolean("has_callback_section_key", true)
                            listAdapter?.refreshCallbackItem()
                        }
                    }
                }
            }
        }, { })
        // Held in disposables, which onStop clears, so a reply still pending at that point is
        // dropped.
        disposables.add(disposable)
    }

    /**
     * Runs from the Runnable posted in onCreateView. The header and help cards are added only
     * while the activity exists and is not finishing. The help-topics request always starts,
     * though, and its reply is what fills the list through bindItems, so the support rows appear
     * only after that reply arrives.
     */
    fun setupSupportContent(inflater: LayoutInflater) {

        getTimeValidityAndBetaStatusForCsCallback()

        val activity = activity
        if (activity != null && !activity.isFinishing()) {
            mItemHolder.addListHeaderFooter(inflater)
            
            // Inflated with no parent, so the header takes its layout params from the ListView
            // when it is added as a header view.
            val headerView =
                (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.support_fragment_list_header_view, null, false
                )
            val textView =
                headerView.findViewById<TextView>(R.id.list_header_view_text)
            val ticketsView =
                headerView.findViewById<View>(R.id.support_fragment_list_header_view_see_support_tickets)
            ticketsView.setOnClickListener(actionClickListener)
            textView.setText(R.string.support_help_title)
            textView.setTypeface(MiscUtils.getRobotoFont(true))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // The title is styled but stays hidden; in this header, only the tickets link and the
            // search view respond to taps.
            textView.setVisibility(View.GONE)
            mItemHolder.homeList?.addHeaderView(headerView)
            
            val bottomPanelView =
                headerView.findViewById<View>(R.id.help_search_view)
            bottomPanelView.setOnClickListener(actionClickListener)
            
            // A tap on a help card passes its action id, converted to Int, straight to the
            // navigator.
            cardsView = SupportHelpList(requireActivity()) { actionId ->
                navigator?.performAction(actionId.toInt(), false)
            }

            val helpCallBackView = mItemHolder.contentContainer
            val cardView = cardsView?.createView(null, inflater, null)
            helpCallBackView.addView(cardView)

            // -1 is MATCH_PARENT for both width and height; the BELOW rule keeps the content
            // container under the toolbar.
            val techHelpCardLayParams = RelativeLayout.LayoutParams(
                -1,
                -1
            )
            techHelpCardLayParams.addRule(RelativeLayout.BELOW, R.id.toolbar)
            mItemHolder.contentContainer.setLayoutParams(techHelpCardLayParams)
        }
        
        // This request is not added to disposables; onSubscribe keeps its Disposable in
        // helpTopicsDisposable instead, so onStop's clear does not cancel it.
        supportApi
            .getHelpTopics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DynamicFaqsResponse> {
                override fun onSubscribe(d: Disposable) {
                    helpTopicsDisposable = d
                }

                override fun onSuccess(response: DynamicFaqsResponse) {
                    listAdapter?.bindItems(response)
                }

                override fun onError(e: Throwable) {
                    // A failed request still binds, with null, so every row except the dynamic FAQ
                    // block still appears.
                    listAdapter?.bindItems(null)
                }
            })

    }

    
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The hosting activity must implement ScreenNavigator; any other activity makes this cast
        // throw.
        navigator = activity as ScreenNavigator
    }
    
    /**
     * Inner class, so it reads the fragment's preferences, WhatsApp flag and listeners directly.
     * bindItems appends rows in a fixed order: dynamic FAQs, title, FAQ cards, chat and tickets,
     * WhatsApp, email, voicemail, callback, report data, network.
     */
    inner class SupportListAdapter(activity: FragmentActivity?) : ItemAdapter(activity) {

        /**
         * Read once, when the adapter is created. When it is null, the dynamic FAQs, the title and
         * the callback row are the only rows added.
         */
        private val settingsStore = getDependency().dataLayer().settings().serverSettings
        
        fun bindItems(dynamicFaqs: DynamicFaqsResponse?) {
            var faqList: List<DynamicFaqsResponse.Faq>? = null
            if (dynamicFaqs != null && dynamicFaqs.getData() != null) {
                val faqsData: DynamicFaqsResponse.Data = dynamicFaqs.getData()!!
                faqList = faqsData.getItems()
            }
            
            // Dynamic FAQs are added only when the response has data with a non-empty item list.
            if (faqList != null && dynamicFaqs!!.getData()!!.getItems()!!.isNotEmpty()) {
                addItem(SupportDynamicFaqs(dynamicFaqs, this@SupportFragment))
            }
            
            val faqTitle = getString(R.string.commonly_asked_title)
            addItem(SupportTitleItem(faqTitle))
            
            val inflater = inflater
            val context = context

            // The FAQ block is two card rows: one with the my-plan and porting cards, then one
            // with a show-all card that has no icon (0).
            if (settingsStore != null && settingsStore.isFaqShown()) {
                val cardList = java.util.ArrayList<SupportCard>()
                cardList.add(SupportCard(R.string.support_faq_myplan, R.drawable.ic_support_card_myplan, cardActionListener, SupportCardView.CardActionType.ACTION_FAQ_MYPLAN))
                cardList.add(SupportCard(R.string.support_faq_porting, R.drawable.ic_support_card_porting, cardActionListener, SupportCardView.CardActionType.ACTION_FAQ_PORTING))
                addItem(SupportCardView(context!!, inflater, cardList))
                
                val cardList2 = java.util.ArrayList<SupportCard>()
                cardList2.add(SupportCard(R.string.support_faq_show_all, 0, cardActionListener, SupportCardView.CardActionType.ACTION_FAQ_SHOW_ALL))
                addItem(SupportCardView(context, inflater, cardList2))
            }
            
            if (settingsStore != null && settingsStore.isChatShown()) {
                var title = R.string.support_live_chat_title
                var desc = appContext.getString(R.string.support_live_chat_desc_start)
                val span = SpannableString(desc)

                // Golden circle users get their own chat title, a gem icon and a title colour;
                // other users get no icon (0) and colour -1. The chat and tickets rows share the
                // same description span and styling.
                val isGoldenCircle = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).isGoldenCircleUser

                val descriptionIcon = if (isGoldenCircle) R.drawable.goldencircle_gem_logo_colored else 0
                val titleTextColor = if (isGoldenCircle) R.color.golden_circle_live_chat_title_textcolor else -1

                if (isGoldenCircle) title = R.string.support_live_chat_golden_circle_title
                liveChatItem = SupportItemView(context!!, inflater, title, span, descriptionIcon, itemActionListener, SupportItemView.ActionType.ACTION_LIVE_CHAT, null, titleTextColor, -1, -1)
                
                ticketsItem = SupportItemView(context, inflater, R.string.zendesk_ticket_see_your_support_tickets, span, descriptionIcon, itemActionListener, SupportItemView.ActionType.ACTION_TICKETS, null, titleTextColor, -1, -1)
                
                if (liveChatItem != null) {
                    addItem(liveChatItem)
                }
                if (ticketsItem != null) {
                    addItem(ticketsItem)
                }
            }
            
            if (settingsStore != null && settingsStore.isWhatsappShown()) {
                val applicationContext = appContext.getApplicationContext()
                // Digest of the device id; the result is not used here
                val bytes = DeviceIdentifier.getId(appContext).toByteArray(Charsets.UTF_8)
                EzKryptHasher.hash(bytes, DigestAlgorithm.SHA256)
                val sharedPreferences = applicationContext
                    .getSharedPreferences(
                        "support_details",
                        Context.MODE_PRIVATE
                    )
                val whatsAppNumber = sharedPreferences.getString("whatsapp_number", "") ?: ""
                
                // The WhatsApp row needs the setting, the package found installed in onCreateView,
                // and a non-empty number stored in the "support_details" preferences.
                if (hasWhatsApp && !TextUtils.isEmpty(whatsAppNumber)) {
                    var desc = context!!.getString(R.string.support_whatsapp_chat_desc)
                    var startTime = settingsStore?.getCustomerServiceStartTime()
                    var endTime = settingsStore?.getCustomerServiceEndTime()
                    
                    if (TextUtils.isEmpty(desc)) {
                        desc = context.getString(R.string.support_whatsapp_chat_desc)
                    }
                    
                    var formattedStartTime = MiscUtils.formatUtcTimeToLocal(startTime!!)
                    var formattedEndTime = MiscUtils.formatUtcTimeToLocal(endTime!!)
                    
                    // When either time fails to format, both are replaced by fixed strings, so the
                    // text never mixes a formatted time with a fallback.
                    if (TextUtils.isEmpty(formattedStartTime) || TextUtils.isEmpty(formattedEndTime)) {
                        formattedStartTime = context.getString(R.string.support_start_time)
                        formattedEndTime = context.getString(R.string.support_end_time)
                    }
                    
                    // For a description "Open $start_time to $end_time" with times 09:00 and
                    // 18:00, the text becomes "Open 09:00 to 18:00".
                    desc = desc.replace("\$start_time", formattedStartTime)
                    desc = desc.replace("\$end_time", formattedEndTime)
                    
                    val span = SpannableString(desc)
                    var index = desc.indexOf(formattedStartTime)
                    
                    // A span is set only when the time is found after the first character; an
                    // index of -1 (not found) or 0 sets none.
                    if (index > 0) {
                        span.setSpan(StyleSpan(Typeface.BOLD), index, index + formattedStartTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    
                    // indexOf finds the first match, so if the end time is the same text as the
                    // start time, this span lands on the start time again.
                    index = desc.indexOf(formattedEndTime)
                    if (index > 0) {
                        span.setSpan(StyleSpan(Typeface.BOLD), index, index + formattedEndTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    
                    addItem(SupportItemView(context, inflater, R.string.support_whatsapp_title, SpannableString(span), 0, itemActionListener, SupportItemView.ActionType.ACTION_WHATSAPP, null, -1, -1, -1))
                }
            }
            
            if (settingsStore != null && settingsStore.isEmailShown()) {
                var email: String = ""

                if (TextUtils.isEmpty(email)) {
                    email = context!!.getString(R.string.support_email_desc)
                } else {
                    email = ""
                }
                
                // The email row always carries the fixed support_email_desc text as its
                // description.
                addItem(SupportItemView(context!!, inflater, R.string.support_email_title, email, itemActionListener, SupportItemView.ActionType.ACTION_EMAIL))
            }

            if (settingsStore != null && settingsStore.isVoicemailEnabled()) {
                val desc = context?.getString(R.string.support_voicemail_desc)
                addItem(SupportItemView(context!!, inflater, R.string.support_voicemail_title, desc, itemActionListener, SupportItemView.ActionType.ACTION_VOICEMAIL))
            }

            
            // The callback row is added whatever the settings say; its text switches to the wait
            // version while a callback is recent, and its style is "enable" only once the stored
            // flag is true.
            val desc = context?.getString(if (appPreferences?.isCallbackRecent() == true) R.string.support_callback_desc_wait else R.string.support_callback_desc)
            val callback_visiblity = appPreferences?.getBooleanOr("has_callback_section_key",false)
            var enableStyle ="disable"
            if (callback_visiblity == true) {
                enableStyle = "enable"
            }
            addItem(SupportItemView(context!!, layoutInflater, R.string.support_callback_title, desc, itemActionListener, SupportItemView.ActionType.ACTION_CALLBACK, enableStyle, -1, -1, -1))
            
            var canReportUsage = false
            // The report-data row appears whenever the server settings return a report
            // configuration, whatever that configuration holds.
            val phoneOptions = settingsStore?.getReportDataConfig()
            if (phoneOptions != null) canReportUsage = true
            
            if (canReportUsage) {
                val desc = context.getString(R.string.support_report_data_desc)
                addItem(SupportItemView(context, inflater, R.string.support_report_data_title, desc, itemActionListener, SupportItemView.ActionType.ACTION_REPORT_DATA))
            }

            if (settingsStore != null && settingsStore.isNetworkShown()) {
                val desc = context.getString(R.string.support_network_desc)
                addItem(SupportItemView(context, inflater, R.string.support_network_title, desc, itemActionListener, SupportItemView.ActionType.ACTION_NETWORK))
            }
            // One notify after all rows are added, so the list redraws once per bind.
            notifyDataSetChanged()
        }
        
        /**
         * Does nothing until the stored flag is true, which the zipped request or a confirmed
         * callback dialog leads to. It then updates the first ACTION_CALLBACK row: status
         * "enable", a description for the wait or normal state, and its next view hidden while a
         * callback is recent.
         */
        fun refreshCallbackItem() {

            val callback = appPreferences
            if (callback == null || !callback.getBooleanOr("has_callback_section_key", false)) {

                return

            }
            var itemView: SupportItemView? = null
            for (item in items) {
                if (item is SupportItemView && item.mActionType == SupportItemView.ActionType.ACTION_CALLBACK) {
                    itemView = item
                    break
                }
            }
            if (itemView != null) {
                val hasCallback = appPreferences?.isCallbackRecent()
                val callback_visiblity = appPreferences?.getBooleanOr("has_callback_section_key",false)
                var enableStyle ="disable"
                if (callback_visiblity == true) {
                    enableStyle = "enable"
                }
                val desc = getString(if (hasCallback == true) R.string.support_callback_desc_wait else R.string.support_callback_desc)
                itemView.status = enableStyle
                itemView.updateContent(itemView.mDescription, itemView.mListener, itemView.mTitleColorResId, itemView.mBackgroundColorResId, itemView.mDescriptionColorResId)
                itemView.mDescription = SpannableString.valueOf(desc)
                // Applies content again with the new description, so the row shows the updated
                // text.
                itemView.updateContent(itemView.mDescription, itemView.mListener, itemView.mTitleColorResId, itemView.mBackgroundColorResId, itemView.mDescriptionColorResId)
                if (hasCallback != null) {
                    itemView.mHolder?.nextView?.setVisibility(if (hasCallback) View.GONE else View.VISIBLE)
                }
            }
        }
    }

    /**
     * Cards map to actions by ordinal, so the mapping follows the declaration order of
     * CardActionType, and reordering that enum changes which action each card opens. Ordinals
     * outside 0 to 12 do nothing.
     */
    private val cardActionListener = object : SupportCardView.CardActionListener {
        override fun onActionSelected(cardActionType: SupportCardView.CardActionType) {
            // Navigation action per card, keyed by the card type's ordinal
            when (cardActionType.ordinal) {
                0 -> navigator?.performAction(2019, false)
                1 -> navigator?.performAction(2020, false)
                2 -> navigator?.performAction(2021, false)
                3 -> navigator?.performAction(2022, false)
                4 -> navigator?.performAction(2031, false)
                5 -> navigator?.performAction(2032, false)
                6 -> navigator?.performAction(2033, false)
                7 -> navigator?.performAction(2034, false)
                8 -> navigator?.performAction(2011, false)
                9 -> navigator?.performAction(2035, false)
                12 -> navigator?.performAction(2017, false)
                10 -> navigator?.performAction(2010, false)
                11 -> navigator?.performAction(2018, false)
            }
        }
    }

    /**
     * Each row type leads to one navigation action, some with tracking first; WhatsApp and
     * callback do their own work here.
     */
    private val itemActionListener = object : SupportItemView.ActionListener {
        override fun onItemAction(actionType: SupportItemView.ActionType) {

            when (actionType) {

                SupportItemView.ActionType.ACTION_LIVE_CHAT -> {
                    helpTracker.trackLiveChatClick()
                    showMessage("Help - Live Chat")
                    
                    navigator?.performAction(13001, false)
                    
                }

                SupportItemView.ActionType.ACTION_CALLBACK -> {
                    val postData = appPreferences
                    // The confirm dialog appears only when no callback is recent, or when there
                    // are no preferences. It shows the user's full phone number, and confirming
                    // refreshes the callback row.
                    if (postData == null || !postData.isCallbackRecent()) {
                        val context: Context = requireActivity()
                        val phoneNumber = CredentialsPreferences.getInstance().fullPhoneNumber
                        DialogHelper.buildDialog(
                            context,
                            context.getString(R.string.support_call_back_at_txt),
                            phoneNumber,
                            { listAdapter?.refreshCallbackItem() },
                            {},
                            context.getString(R.string.confirm),
                            ""
                        ).show()
                    }
                }
                
                SupportItemView.ActionType.ACTION_TICKETS -> {
                    navigator?.performAction(2012, false)
                    
                }
                
                SupportItemView.ActionType.ACTION_FAQ -> {
                    navigator?.performAction(2011, false);
                    
                }
                
                SupportItemView.ActionType.ACTION_VOICEMAIL -> {
                    helpTracker.trackVoicemailClick()
                    navigator?.performAction(2018, false)
                }

                SupportItemView.ActionType.ACTION_EMAIL -> {
                    helpTracker.trackEmailClick()
                    navigator?.performAction(2017, false)

                }
                
                SupportItemView.ActionType.ACTION_NETWORK -> {
                    // Records the click with a fixed view identifier and the help page id before
                    // navigating.
                    AnalyticsTracker.trackClick("ec7e668d-7c08-454d-b144-7e53be2840c1",
                    ViewIdentifierType.uuid,
                    UserAction.click
                   , arrayListOf(getString(R.string.help_page_id)))
                    navigator?.performAction(5005, false)
                }
                
                SupportItemView.ActionType.ACTION_REPORT_DATA -> {

                    AnalyticsTracker.trackClick("97a7f0b4-9bb1-4416-8673-c03cf2e80e41",
                    ViewIdentifierType.uuid,
                    UserAction.click
                  , arrayListOf(getString(R.string.help_page_id)))
                    navigator?.performAction(2023, false)


                }
                
                SupportItemView.ActionType.ACTION_WHATSAPP -> {
                    // With an empty stored number, only a toast appears. With the package missing,
                    // nothing happens. Otherwise the number is either added as a contact first, or
                    // opened through its contacts data row, or opened in a chat started with
                    // smsto.
                    showMessage("Help - WhatsApp Chat")
                    
                    val phoneNumber = appPreferences?.getRawString("whatsapp_number")
                    var contactUri: String? = null
                    
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        var installed = false;
                        try {
                            AmApplication.get().packageManager.getApplicationInfo(
                                "com.whatsapp",
                                0
                            );
                            installed = true;

                        } catch (e: PackageManager.NameNotFoundException) {


                        }
                        if (installed) {
                            // A number not yet in contacts is added under the support contact name
                            // and the stored email. A dialog then offers to open a chat limited to
                            // the com.whatsapp package, and the handler returns.
                            if (!getDependency().dataLayer().contactsManager().contacts.hasContact(phoneNumber!!)) {

                                val email = if (appPreferences != null) appPreferences!!.getEmail() else null
                                val contactName = getString(R.string.support_contact_name)

                                getDependency().dataLayer().contactsManager().contacts.addContact(phoneNumber, contactName, email!!)
                                DialogHelper.showDialogWithButtons(
                                    requireContext(),
                                    R.string.support_whatsapp_title,
                                    R.string.support_message_add_contact,
                                    {
                                        val sendIntent = Intent(
                                            Intent.ACTION_SENDTO,
                                            Uri.parse("smsto:$phoneNumber")
                                        )
                                        sendIntent.setPackage("com.whatsapp")
                                        startActivity(sendIntent)
                                    },
                                    null,
                                    R.string.ok,
                                    0
                                ).show();
                                return
                            }

                            val selection = ContactsContract.Data.DATA1 + "=?"
                            val strings = arrayOf(
                                phoneNumber!!.replace(
                                    "+",
                                    ""
                                ) + "@s.whatsapp.net"
                            )
                            val cursor: Cursor? = requireContext().contentResolver.query(
                                ContactsContract.Data.CONTENT_URI, arrayOf(
                                    ContactsContract.Data._ID
                                ), selection, strings, null
                            )
                            // Only the first matching row's _ID is used; with no match, contactUri
                            // stays null and the smsto path below is taken.
                            if (cursor != null) {
                                if (cursor.count > 0) {
                                    cursor.moveToFirst()
                                    contactUri = cursor.getString(0)
                                }
                                cursor.close()
                            }
                            if (!TextUtils.isEmpty(contactUri)) {
                                val uri =
                                    "content://com.android.contacts/data/$contactUri"
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(uri)
                                )

                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                    // When no activity handles the contact data view, the fallback
                                    // is an empty text share to the same package.
                                    shareToWhatsApp()
                                }
                            } else {
                                val uri = Uri.parse("smsto:$phoneNumber")
                                val sendIntent = Intent(
                                    Intent.ACTION_SENDTO,
                                    uri
                                )
                                sendIntent.setPackage("com.whatsapp")
                                startActivity(sendIntent)

                            }
                        }
                    } else {
                        Toast.makeText(
                            getContext(),
                            getString(R.string.support_phone_number_not_available),
                            Toast.LENGTH_SHORT
                        ).show();
                    }

                }

                else -> {
                }
            }
        }
    }


    
    /**
     * Overrides nothing; it only gives the account controller a callback object that onCreateView
     * adds and onDestroy removes.
     */
    private class ViewListener : ValueCallback2.ValueCallbackAdapter()


    
    /**
     * FAQ picks in the dynamic block pass their action id and arguments straight through to the
     * navigator.
     */
    override fun onFaqSelected(actionId: Int, arguments: Bundle) {
        navigator?.performActionWithArgs(actionId, false, arguments)
    }
    
    /**
     * Sends an empty text/plain share limited to the com.whatsapp package; it is used only when
     * opening the contact row fails.
     */
    fun shareToWhatsApp() {
        val intent = Intent();
        intent.action = Intent.ACTION_SEND;
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.type = "text/plain";
        intent.setPackage("com.whatsapp");
        startActivity(intent);
    }


    /**
     * appPreferences and listAdapter are created here, before the delayed setup is posted, so
     * bindItems and refreshCallbackItem find them when the replies arrive.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        
        val view = inflater.inflate(R.layout.fragment_base_layout, container, false)
        
        val loader =
            ImageLoader.with(this@SupportFragment)
        mItemHolder = HomeLayoutHolder(view, loader)
        
        appPreferences =
            SupportDetailsPreferences(requireContext())
        
        listAdapter = SupportListAdapter(activity)
        mItemHolder.homeList?.adapter = listAdapter
        mItemHolder.refreshLayout.setOnRefreshListener(this)
        // The refresh layout is disabled, so a user cannot pull to refresh and onRefresh is not
        // triggered that way.
        mItemHolder.refreshLayout.setEnabled(false)
        
        // Callbacks are delivered on mainHandler; onDestroy removes this same listener.
        getDependency().accountLayer().accountController().addValueCallback(viewListener, mainHandler)
        
        // The package check happens once per view creation; the result is read later by bindItems.
        var hasWhatsApp = false
        try {
            AmApplication.get().packageManager.getApplicationInfo("com.whatsapp", 0)
            hasWhatsApp = true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        this.hasWhatsApp = hasWhatsApp

        // Builds the screen content after a short delay
        val setup = Runnable {
            setupSupportContent(inflater)
        }
        pendingSetup = setup
        // The 400 ms delay defers building the content, and onDestroyView removes this Runnable if
        // the view is torn down first.
        mainHandler.postDelayed(setup, 400L)
        
        return mItemHolder.root
    }
    
    override fun onRefresh() {
        mItemHolder.refreshLayout.setRefreshing(false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records a view-loaded event for the help page each time the view is created.
        AnalyticsTracker.trackView(getString(R.string.help_page_id),
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null)
        
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits ticket results to the started state,
        // so the list navigation and dialogs run only while the screen is visible.
        getDependency().accountLayer().accountController().register(mListener, null)
    }

    override fun onStop() {
        super.onStop()
        getDependency().accountLayer().accountController().unregister(mListener)
        // clear cancels a zipped request that is still pending while keeping the composite usable
        // after a restart.
        disposables.clear()
    }

    companion object {
        fun resetArgs() {
            // no-op
        }
    }
}
