/*
 * Shows a pull-to-refresh list of referrals and a share bottom sheet, both fed by a
 * ReferralsViewModel injected through Koin. onViewCreated wires it all together: it builds the
 * sheet, loads the list, then observes the view model's LiveData streams. Screen-state fields are
 * copied into the share* properties, which bottomSheetListener reads back whenever the sheet asks.
 * A contact-sync helper, created last, runs after a uiEvent or a granted permission. Its callback
 * sends deduped contacts, together with flags stored earlier in contactsBundle, to the host's
 * fragment factory.
 */
package com.alsabex.selfcare.v2.referrals

import app.referral2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.model.sync.Contact
import com.alsabex.selfcare.ui.contacts.ContactSyncHelper
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ReferralShareSource
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import logging.AppLogger
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import io.reactivex.Observable
import android.app.Activity

class ReferralsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    var navigator: ActionListener? = null
    var referralListener: BonusFragment.PromoCodeListener? = null
    var bottomSheetController: ShareBottomSheet? = null
    var shareUrl: String? = null
    lateinit var mContainer: FragmentFactory
    var contactSync: ContactSyncHelper? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var referralsList: RecyclerView
    lateinit var progressBar: ProgressBar
    private val viewModelLazy: Lazy<ReferralsViewModel> = inject()
    var shareName = ""
    var shareText = ""
    var shareTitle = ""
    var shareSubtitle = ""
    /**
     * Used only until the first screen state arrives; after that a missing value becomes 0.0.
     */
    var shareAmount = 32.55
    /**
     * Shared across callbacks: the uiEvent observer writes its flags here before syncing, and the
     * sync callback adds the contact list to the same bundle, so the fragment built with id 2041
     * gets both.
     */
    val contactsBundle = Bundle()
    private val analyticsTracker: AnalyticsTracker by inject()
    /**
     * The getters below read the fragment's fields on every call rather than capturing them, so
     * the sheet always sees the latest screen state. host calls requireActivity, so it is only
     * valid while the fragment is attached.
     */
    val bottomSheetListener = IntlBottomSheetListener(this, object : ReferralShareSource {
        override val host: FragmentActivity
            get() = this@ReferralsFragment.requireActivity()

        /** The Instagram image's text colour. */
        override fun getShareText(): String {
            return this@ReferralsFragment.shareSubtitle
        }

        /** The text's distance from the image's top, in percent. */
        override val opacity: Double
            get() = this@ReferralsFragment.shareAmount

        /** The text written over the Instagram image. */
        override fun getReferralCode(): String {
            return "$shareName $shareTitle"
        }

        /** The Instagram image to load. */
        override val backgroundColor: String?
            get() = this@ReferralsFragment.shareUrl

        /** The message the other apps share. */
        override val imageUrl: String
            get() = this@ReferralsFragment.shareText
    })

    /**
     * Overrides onAttach
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each host role is optional for navigator and referralListener, which stay null and are
        // skipped through ?. calls. mContainer is lateinit, so the host must implement
        // FragmentFactory before errorCode or contact-sync results arrive.
        if (context is ActionListener) {
            this.navigator = context
        }
        if (context is FragmentFactory) {
            this.mContainer = context
        }
        if (context is BonusFragment.PromoCodeListener) {
            this.referralListener = context
        }
    }

    override fun getInitialMessage(): String {
        return "ReferralsFragment"
    }

    override fun getToolbarTitle(): String {
        val string = getString(R.string.refer_your_friends)
        return string
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.layout_referrals_fragment, container, false)
        this.swipeRefreshLayout = root.findViewById(R.id.swipe_container)
        this.referralsList = root.findViewById(R.id.referrals_list)
        this.progressBar = root.findViewById(R.id.progress_bar)
        return root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing intent or a missing extra counts as false, so only a
        // confirmed code edit triggers a reload.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data?.getBooleanExtra("referral_code_edited", false) == true) {
            onRefresh()
        }
    }

    /**
     * Used by the swipe gesture and by onActivityResult. The spinner is cleared when the next list
     * arrives, not here.
     */
    override fun onRefresh() {
        getViewModel().getReferralListData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val contactSyncHelper = this.contactSync
        // contactSync is assigned only at the end of onViewCreated, so a permission result that
        // arrives earlier does nothing.
        if (contactSyncHelper != null) {
            AppLogger.forTag("ContactSyncUtil").log("someething started")
            // 0 is Android's PERMISSION_GRANTED. An empty result array, which happens when the
            // request is interrupted, counts as not granted.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                AppLogger.forTag("ContactSyncUtil").log("onRequestPermissionsResult. Permission granted! Launching contact sync")
                contactSyncHelper.syncContacts()
            } else {
                AppLogger.forTag("ContactSyncUtil").log("onRequestPermissionsResult. contact sync not granted")
            }
        }
    }

    /**
     * Overrides onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val coordinatorLayout = this.view?.findViewById<CoordinatorLayout>(R.id.ref_coordinator_container)
        // The coordinator is passed as the parent only so the sheet gets matching layout params.
        // It is attached explicitly below.
        val bottomSheetView = layoutInflater.inflate(R.layout.refer_bottom_sheet, coordinatorLayout, false)
        val bottomSheet = bottomSheetView.findViewById<View>(R.id.refer_bottom_sheet_root)
        coordinatorLayout?.removeView(bottomSheetView)
        coordinatorLayout?.addView(bottomSheetView)
        val shareBottomSheet = ShareBottomSheet(this.bottomSheetListener)
        this.bottomSheetController = shareBottomSheet
        shareBottomSheet.initView(bottomSheet, layoutInflater)
        swipeRefreshLayout.setOnRefreshListener(this)
        referralsList.layoutManager = LinearLayoutManager(activity?.applicationContext, LinearLayoutManager.VERTICAL, false)
        // The load starts before the adapter and observers are set up. That is fine because
        // LiveData delivers its latest value to observers registered later.
        getViewModel().getReferralListData()
        val adapter = ReferralsAdapter(requireActivity(), getViewModel())
        referralsList.adapter = adapter
        getViewModel().referralList.observe(viewLifecycleOwner) { list ->
            swipeRefreshLayout.isRefreshing = false
            Observable.just(list)
                .compose(DiffListTransformer(adapter))
                .doOnSubscribe {
                    val recyclerView = referralsList
                    recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_rise_up)
                    recyclerView.scheduleLayoutAnimation()
                }
                .subscribe()
        }
        getViewModel().referralsLoading.observe(viewLifecycleOwner) {
            if (it) {
                progressBar.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the content
                // does not shift when loading toggles.
                progressBar.visibility = View.INVISIBLE
            }
        }
        getViewModel().actionResult.observe(viewLifecycleOwner) { action ->
            navigator?.onActionResult(action, null)
        }
        getViewModel().uiEvent.observe(viewLifecycleOwner) { event ->
            contactsBundle.putBoolean("isBroadcastAllEnabled", event.broadcastAllEnabled)
            contactsBundle.putString("snackBarDetails", event.snackBarDetails.title)
            // Does nothing if no uiEvent value has been set. If contactSync is still null, the
            // call is skipped.
            contactSync?.syncContacts()
        }
        getViewModel().errorCode.observe(viewLifecycleOwner) {
            mContainer.createFragment(it, false, null)
        }
        getViewModel().message.observe(viewLifecycleOwner) {
            // The observed value is ignored, and the view model's current message is read again
            // instead.
            referralListener?.onPromoCodeSelected(this, getViewModel().message.value)
        }
        getViewModel().screenState.observe(viewLifecycleOwner) { state ->
            shareName = state.referralCode
            shareText = state.referralText
            shareTitle = state.title
            // Each missing link in the shareOnIG chain falls back: the colour to "", the percent
            // to 0.0 and the link to null.
            shareSubtitle = state.shareButton?.action?.data?.shareOnIG?.message_text_color ?: ""
            shareAmount = state.shareButton?.action?.data?.shareOnIG?.text_top_alignment_percent ?: 0.0
            shareUrl = state.shareButton?.action?.data?.shareOnIG?.link
            // Each new screen state hands the sheet a blank contact.
            bottomSheetController?.setContact(ContactViewable("", "", "", false))
        }
        this.contactSync = ContactSyncHelper(activity, context, this, object : ContactSyncHelper.SyncCallback {
            override fun onContactsSynced(contacts: List<Contact>) {
                val bundle = contactsBundle
                val contactList = ArrayList<ContactViewable>()
                val contactNumbers = LinkedHashSet<String>()
                // Numbers are normalized by removing spaces and dashes; duplicates are skipped
                for (contact in contacts) {
                    // Spaces and dashes are stripped before comparing numbers, so "555-0100" and
                    // "555 0100" both become "5550100", and only the first contact with that
                    // number is kept.
                    val number = Regex("[ -]").replace(contact.phone, "")
                    if (!contactNumbers.contains(number)) {
                        contactNumbers.add(number)
                        // The id joins the contact id and the cleaned number with no separator,
                        // for example id 7 and "5550100" give "75550100".
                        contactList.add(ContactViewable("${contact.id}$number", contact.name, number, false))
                    }
                }
                bundle.putParcelableArrayList("contacts_list_key", contactList)
                // The contacts-list screen is requested with id 2041, using the bundle that
                // already holds the uiEvent flags.
                mContainer.createFragment(2041, false, contactsBundle)
            }
        })
        analyticsTracker.trackScreen()
    }

    override fun getScreenTag(): String {
        return "ReferralsFragment"
    }

    fun getViewModel(): ReferralsViewModel {
        // Koin resolves the view model on first access, and later calls reuse the same instance.
        return viewModelLazy.value
    }
}
