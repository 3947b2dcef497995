/*
 * Shows the unlimited data rollover page. Each time the screen resumes, it asks the view model to
 * load the page. One observer on the response then fills the list adapter, the banner pager, the
 * header and the optional popup, subscribe, share and unsubscribe labels, hiding each label whose
 * section is missing. Taps on the labels go to listener objects built with this fragment, and
 * swipe-to-refresh goes to a refresh listener. When the view model emits a popup model, a dialog
 * opens, and its result comes back through onActivityResult with request code 123, where it may
 * navigate through the host FragmentFactory. After a popup, and whenever the screen stops, the
 * activity-scoped dashboard view model is asked to subscribe again.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher as MoviesClickListener
import com.alsabex.selfcare.dreamplan.TaggedObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.android.material.tabs.TabLayoutMediator
import com.kddi.kdla.jp.R
import databinding.UnlimitedRollOverBinding
import dialog.SphereDialogFragment
import dialog.SphereDialogFragment.DialogBuilder
import app.util.AppUtils.Companion.showDialogIfAdded
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tabs.TabConfigStrategy

class UnlimitedRollOverFragment : BaseFragment() {

    /**
     * Set in onCreateView and read again in onViewCreated for refreshView, viewPager2 and
     * tabLayout, so onCreateView must run first.
     */
    private lateinit var binding: UnlimitedRollOverBinding
    private lateinit var popupTextView: TextView
    private lateinit var tvSubscribe: TextView
    private lateinit var tvShareToIG: TextView
    private lateinit var tvListTitle: TextView
    private lateinit var tvLearnMore: TextView
    private lateinit var unsubscribe: TextView
    private lateinit var tvFooter: TextView
    private lateinit var tvFeedback: TextView
    private lateinit var headerTitle: TextView
    private lateinit var headerSubTitle: TextView
    private lateinit var headerDescription: TextView
    /**
     * Created in onCreateView from whatever items the current response already holds, which may be
     * null; the response observer later replaces its rows.
     */
    private lateinit var viewAdapter: RolloverAdapter
    /**
     * The image loader is passed as a lambda, so requireActivity() runs only when the adapter
     * calls it, not when the adapter is built.
     */
    private lateinit var bannerPagerAdapter: BannerAdapter
    /**
     * Set in onAttach only when the host activity implements FragmentFactory; while it is null,
     * popup deeplinks are dropped silently.
     */
    internal var popupListener: FragmentFactory? = null
    internal val viewModel by viewModel<UnlimitedDataRollOverViewModel>()
    /**
     * Before handling a new popup model, the popup observer dismisses this dialog if it is
     * showing.
     */
    internal var dialog: UnlimitedRollOverPopupDialog? = null
    /**
     * Holds the most recent popup dialog built by the popup observer, so onActivityResult can
     * dismiss it when its result arrives.
     */
    private var dialogFragment: SphereDialogFragment? = null
    /** An open alert that the error observer closes; nothing in the screen opens one yet. */
    internal var alertDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Either argument may be null; showInfoDialog then falls back to the oops title or the
     * unknown-error message.
     */
    fun showErrorDialog(title: String? = null, message: String?) = showInfoDialog(this, title, message)

    /**
     * The share code after the Instagram share (SwitchClickListener 8): copied to the clipboard so
     * it can go with the post; [showToast] confirms the copy, [openShareSheet] also offers the code
     * to other apps.
     */
    fun handleShareCode(code: String, showToast: Boolean, openShareSheet: Boolean) {
        // When the fragment is detached and has no context, nothing is copied, toasted or shared.
        val context = context ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // The code is used as both the clip label and the clip text.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(code, code))
        if (showToast) toast.ToastHelper.showToast(R.string.text_copied, context)
        if (openShareSheet) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, code)
            startActivity(Intent.createChooser(intent, null))
        }
    }

    companion object Factory {

        /**
         * The given bundle becomes the fragment's arguments as it is, without being copied.
         */
        fun newInstance(bundle: Bundle): UnlimitedRollOverFragment {
            val fragment = UnlimitedRollOverFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun showInfoDialog(
            fragment: UnlimitedRollOverFragment,
            dialogTitle: String? = null,
            dialogMessage: String? = null
        ) {
            // Example: showInfoDialog(f, null, "x") shows the oops title, the message "x" and a
            // Close button.
            val dialogParams = DialogBuilder.DialogParams().apply {
                title = dialogTitle ?: fragment.getString(R.string.oops)
                message = dialogMessage ?: fragment.getString(R.string.dialog_error_message_unknown)
                positiveButton = fragment.getString(R.string.close)
            }

            // Uses the same "SphereDialogFragment" tag as the popup dialogs shown by the popup
            // observer.
            showDialogIfAdded(
                fragment,
                SphereDialogFragment.DialogBuilder.build(dialogParams),
                "SphereDialogFragment"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 123 is the request code the popup observer passes to setTargetFragment, so this
            // branch receives the popup dialog's result.
            123 -> {
                // The dialog is dismissed for every result code, before the code is checked for
                // RESULT_OK.
                dialogFragment?.dismiss()
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val extras = data.extras
                    // Reads the deeplink that the popup observer stored under "popup_extras", here
                    // nested in the "x_base_bundle" bundle; if any level is missing, or
                    // popupListener is null, no navigation happens.
                    extras?.getBundle("x_base_bundle")?.getString("popup_extras")
                        ?.let { deeplink ->
                            popupListener?.onNavigate(deeplink, null)
                        }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            popupListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = UnlimitedRollOverBinding.inflate(layoutInflater)
        val content = binding.root

        popupTextView = content.findViewById(R.id.notification_popup)
        tvSubscribe = content.findViewById(R.id.tvSubscribe)
        tvShareToIG = content.findViewById(R.id.share_on_ig)
        tvListTitle = content.findViewById(R.id.tvTerms)
        tvLearnMore = content.findViewById(R.id.tvLink)
        unsubscribe = content.findViewById(R.id.tvDeactivate)
        tvFooter = content.findViewById(R.id.tvFooter)
        tvFeedback = content.findViewById(R.id.tvFeedback)
        headerTitle = content.findViewById(R.id.header_title)
        headerSubTitle = content.findViewById(R.id.header_sub_title)
        headerDescription = content.findViewById(R.id.header_description)

        // If the page has not loaded yet, items is null and the adapter starts from null until the
        // response observer fills it.
        val items = viewModel.rolloverResponse.value?.rolloverInfo?.items
        viewAdapter = RolloverAdapter(items)
        bannerPagerAdapter = BannerAdapter({
            ImageLoader.with(requireActivity())
        })

        val recyclerView = content.findViewById<RecyclerView>(R.id.circles_infinite_activate)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = viewAdapter

        // Each label gets a listener built from a code and this fragment, so the tap handling runs
        // in those classes with access to this fragment.
        this.tvLearnMore.setOnClickListener(ScreenClickListener(7, this))
        this.tvFeedback.setOnClickListener(ViewClickDispatcher(10, this))
        this.unsubscribe.setOnClickListener(DailyPackClickListener(12, this))
        this.tvSubscribe.setOnClickListener(MoviesClickListener(9, this))
        this.tvShareToIG.setOnClickListener(SwitchClickListener(8, this))

        // The inflated content is wrapped by the base layout, and that wrapper, not binding.root,
        // is returned as the fragment view.
        return this.inflateBaseLayout(inflater, content, container, false, null)
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, including when returning from another screen; the result
        // arrives through the rolloverResponse observer.
        viewModel.getUnlimitedRollOverPage()
    }

    private fun refreshDashboard() {
        // The inject delegate is local to this method, so the repository is resolved on each call.
        val dashboardRepository: DashboardRepository by inject()
        // ViewModelProviders.of with the activity returns the activity-scoped instance when one
        // exists; the factory is used only to create it the first time.
        ViewModelProviders.of(requireActivity(), DashBoardViewModel.DashBoardViewModelFactory(dashboardRepository))
            .get(DashBoardViewModel::class.java)
            .subscribeDashboard()
    }

    override fun onStop() {
        // Runs before super.onStop while the fragment is still attached, so requireActivity()
        // inside refreshDashboard has an activity.
        refreshDashboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.instance.track(
            RESOURCE_VIEW_ID = R.string.rollover_instrumentation_3,
            USER_ACTION = UserAction.viewLoaded,
            VIEW_ID_TYPE = ViewIdentifierType.unlimitedDataRollover
        )

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed; a
        // null response leaves the whole screen unchanged.
        viewModel.rolloverResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                val items = it.rolloverInfo?.items
                // Without rolloverInfo or its items the list keeps its current rows.
                items?.let { viewAdapter.replace(it) }

                // Each optional section follows one rule: if present, its label is shown with its
                // text; if null, the label is hidden.
                it.popupInfo?.let {
                    popupTextView.visibility = VISIBLE
                    popupTextView.text = it.text
                } ?: run {
                    popupTextView.visibility = GONE
                }

                it.subscribeInfo?.let  {
                    tvSubscribe.visibility = VISIBLE
                    tvSubscribe.text = it.text
                } ?: run {
                    tvSubscribe.visibility = GONE
                }

                it.shareToIg?.let {
                    tvShareToIG.visibility = VISIBLE
                    tvShareToIG.text = it.text
                } ?: run {
                    tvShareToIG.visibility = GONE
                }


                // Without rolloverInfo, the list title and learn-more text keep their previous
                // values; with rolloverInfo but no action, the learn-more text is cleared.
                it.rolloverInfo?.let {
                    tvListTitle.text = it.title
                    tvLearnMore.text = it.action?.text
                }

                // Together with the next block, this hides the unsubscribe label for a null
                // unsubscribeInfo and shows it with its text otherwise.
                if (it.unsubscribeInfo == null) {
                    unsubscribe.visibility = GONE
                }
                it.unsubscribeInfo?.let {
                    unsubscribe.visibility = VISIBLE
                    unsubscribe.text = it.text
                }

                // A non-null banner list replaces the old one and redraws every page; a null list
                // keeps the old banners.
                it.banners?.let {
                    bannerPagerAdapter.changelogs = it
                    bannerPagerAdapter.notifyDataSetChanged()
                }

                it.headerInfo?.let {
                    headerTitle.text = it.title
                    headerSubTitle.text = it.subTitle
                    headerDescription.text = it.description
                }

                // Set unconditionally, so a null footer clears the text.
                tvFooter.text = it.footer
            }
        }

        viewModel.progressVisibility.observe(
            viewLifecycleOwner
        ) { visibility ->
            view.findViewById<ProgressBar>(R.id.progressBar).visibility = visibility ?: GONE
            binding.refreshView.isRefreshing = false
        }

        binding.refreshView.setOnRefreshListener(UnlimitedRollOverRefreshListener(this))

        // Every emission reloads the page and refreshes the dashboard, even a null one, which only
        // dismisses the old dialog.
        viewModel.popupLiveData.observe(viewLifecycleOwner) { popUpModel ->
            dialog?.takeIf { it.isShowing }?.dismiss()

            popUpModel?.let {
                val dialogParams = DialogBuilder.DialogParams().apply {
                    title = it.title
                    message = it.message
                    // Falls back to the Close string; without a context, the button text is null.
                    positiveButton = it.buttonTitle ?: context?.getString(R.string.close)
                    extras = Bundle().apply { putString("popup_extras", it.deeplink) }
                }

                val dialogFragment = SphereDialogFragment.DialogBuilder.build(dialogParams)
                // Targeting this fragment with 123 routes the dialog's result to onActivityResult.
                dialogFragment.setTargetFragment(this, 123)
                this.dialogFragment = dialogFragment
                showDialogIfAdded(this, dialogFragment, "SphereDialogFragment")
            }

            viewModel.getUnlimitedRollOverPage()
            refreshDashboard()
        }
        // Errors go to a TaggedObserver built from a code and this fragment, which keeps the error
        // handling outside this method.
        viewModel.errorLiveData.observe(viewLifecycleOwner, TaggedObserver(6, this))

        val viewPager = binding.viewPager2
        viewPager.adapter = bannerPagerAdapter

        // The mediator is attached after the pager adapter is set, so the tabs follow the banner
        // pages.
        TabLayoutMediator(
            binding.tabLayout, viewPager,
            TabConfigStrategy(1)
        ).attach()

        viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page numbers are reported 1-based: position 0 is tracked as pageNumber "1".
                val clickPosition = position + 1
                // If no response or no banner list is loaded, the page change is not tracked.
                viewModel.rolloverResponse.value?.banners?.get(position)?.let { banner ->
                    AnalyticsTracker.instance.track(
                        RESOURCE_VIEW_ID = R.string.rollover_instrumentation_4,
                        USER_ACTION = UserAction.click,
                        DATA = mapOf(
                            "subtitle" to   "${banner.subtitle}",
                            "title" to "${banner.title}",
                            "pageNumber" to "$clickPosition"
                        ),
                        VIEW_ID_TYPE = ViewIdentifierType.unlimitedDataRollover
                    )
                }
            }
        })

        val unlimitedCarouselHeaderLayout =
            view.findViewById<View>(R.id.roll_over_corousel_header)
        val unlimitedHeaderLayout =
            view.findViewById<View>(R.id.roll_over_header)

        // The feature flag picks exactly one of the two header layouts to show and hides the
        // other.
        if (FeatureFlags.getInstance().isRollOverHeaderCarouselEnabled()) {
            unlimitedCarouselHeaderLayout.visibility = VISIBLE
            unlimitedHeaderLayout.visibility = GONE
        } else {
            unlimitedCarouselHeaderLayout.visibility = GONE
            unlimitedHeaderLayout.visibility = VISIBLE
        }
    }

    /**
     * Returns the same string that getInitialMessage returns.
     */
    override fun getScreenTag() = "UnlimitedRolloverFragment"

    override fun getInitialMessage() = "UnlimitedRolloverFragment"

    override fun getToolbarTitle(): String {
        return getString(R.string.unlimited_data_rollover)
    }
}
