/*
 * Shows the plan's details in a list, with pull-to-refresh, a progress bar and popups, all driven
 * by the activity-scoped DreamPlanViewModel. onCreateView binds the views, seeds the adapter with
 * any page already loaded, and routes purchase progress and upgrade clicks. onViewCreated logs the
 * page view and attaches the page, progress, popup and error observers. It then calls
 * loadDreamPlanPage, and each page that arrives replaces the adapter's items. When the screen
 * stops, it asks the activity-scoped dashboard view model to fetch again.
 */
package com.alsabex.selfcare.dreamplan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import com.alsabex.fbrc.DreamPlanRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import plan.PlanResponse
import app.ui.FragmentFactory
import app.dialog2.ClickDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DreamPlanFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the data is shared with DreamPlanCustomDialogFragment and
     * survives re-creation of this view.
     */
    val viewModel by sharedViewModel<DreamPlanViewModel>()
    /**
     * Built on first access only. Nothing shown here reads it.
     */
    val remoteConfig by lazy {
        FirebaseHelper.create(DreamPlanRC::class.java)
    }

    override fun getScreenTag(): String = getInitialMessage()

    override fun getInitialMessage(): String = "DreamPlanFragment"

    override fun getToolbarTitle() = getString(R.string.dream_plan)
    lateinit var headerTitle: TextView

    lateinit var cardHeader: TextView

    lateinit var cardTitle: TextView

    lateinit var cardDesc: TextView

    lateinit var planDetails: RecyclerView

    lateinit var planRate: TextView

    lateinit var cardFootNote: TextView

    lateinit var learnMore: TextView

    lateinit var terms: TextView

    lateinit var tvUpgradeBtn: TextView
    lateinit var tvShareToIG: TextView

    lateinit var tvGiveFeedBack: TextView

    lateinit var refreshView: SwipeRefreshLayout
    var presenter: DreamPlanItemBinder? = null
    /**
     * Set only when the host context implements FragmentFactory; otherwise it stays null.
     */
    var dreamPlanListener: FragmentFactory? = null
    /** An open alert that the popup observer closes before the next popup; nothing opens one yet. */
    internal var alertDialog: androidx.appcompat.app.AlertDialog? = null
    lateinit var viewAdapter: DreamPlanAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            dreamPlanListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = inflater.inflate(R.layout.fragment_dream_plan, container, false)
        // The adapter is seeded with details the shared view model already holds. The value is
        // null before the first load, and the observer in onViewCreated fills the list later.
        viewAdapter = DreamPlanAdapter(viewModel.dreamPlanPage.value?.plan?.details)
        headerTitle = content.findViewById(R.id.tvHeaderTitle)
        cardHeader = content.findViewById(R.id.tvCardHeader)
        cardTitle = content.findViewById(R.id.tvCardTitle)
        cardDesc = content.findViewById(R.id.tvCardDesc)
        planDetails = content.findViewById(R.id.planDetails)
        planRate = content.findViewById(R.id.planRate)
        cardFootNote = content.findViewById(R.id.cardFootNote)

        learnMore = content.findViewById(R.id.learn_more)
        terms = content.findViewById(R.id.terms)

        tvUpgradeBtn = content.findViewById(R.id.tvSubscribe)
        tvGiveFeedBack = content.findViewById(R.id.tvGiveFeedBack)
        tvShareToIG = content.findViewById(R.id.share_on_ig)
        refreshView = content.findViewById(R.id.refreshView)

        // The Boolean emissions go to the private onUpdate(Boolean) overload, not to the one that
        // takes a PlanResponse.
        viewModel.purchaseInProgress.observe(viewLifecycleOwner) {
            this.onUpdate(it)
        }
        // Upgrade clicks go through ClickDispatcher, which is given 3 and this fragment.
        tvUpgradeBtn.setOnClickListener(ClickDispatcher(3, this))

        tvGiveFeedBack.setOnClickListener {

        }

        learnMore.setOnClickListener {


        }

        tvShareToIG.setOnClickListener {

        }
        // This looks up the same view as planDetails; the layout manager must be set before the
        // list can show rows.
        val recyclerView: RecyclerView = content.findViewById(R.id.planDetails)
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = viewAdapter
        // The inflated content is wrapped by the base class, and that wrapper is the view this
        // method returns.
        return inflateBaseLayout(inflater, content, container, false, null)
    }

    override fun onStop() {
        super.onStop()
        // The inject delegate resolves the repository from Koin only when the factory reads it.
        val dashboardRepository: DashboardRepository by inject()
        val factory = DashBoardViewModel.DashBoardViewModelFactory(dashboardRepository)
        // The view model comes from the activity's store, so the dashboard that shares the
        // activity gets a fresh fetch each time this screen stops.
        ViewModelProviders.of(requireActivity(), factory).get(DashBoardViewModel::class.java).fetchDashboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.trackEvent(
            R.string.dream_plan_page_loaded,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.dreamPlan,
            null,
            null,
        )
        viewModel.dreamPlanPage.observe(viewLifecycleOwner) {
            // Both the initial load and a pull-to-refresh end here, so the spinner is cleared
            // before the list is updated. A null page makes the !! throw.
            refreshView.isRefreshing = false
            onUpdate(it!!)
        }
        refreshView.setOnRefreshListener {
            viewModel.loadDreamPlanPage()
        }
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // Any value other than View.VISIBLE, such as View.INVISIBLE, hides the bar with GONE. If
        // the layout has no progressBar, nothing happens.
        viewModel.progressVisibility.observe(viewLifecycleOwner) { visible ->
            progressBar?.let {
                if (visible == View.VISIBLE) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

        }

        // Popups go to a TaggedObserver built with 0 and this fragment.
        viewModel.popupModel.observe(viewLifecycleOwner, TaggedObserver(0, this))

        viewModel.errorEvent.observe(viewLifecycleOwner) {


        }

        // The load starts only after every observer is attached, so its first result reaches them.
        viewModel.loadDreamPlanPage()

    }

    private fun onUpdate(purchaseInProgress: Boolean) {


    }

    fun onUpdate(value: PlanResponse) {
        // A null plan or null details yields an empty list, which clears the rows.
        viewAdapter.setItems(value.plan?.details.orEmpty())
    }

    companion object Factory {
        /**
         * The arguments are attached before the fragment is added, so they are available in
         * onCreateView.
         */
        fun newInstance(bundle: Bundle?): DreamPlanFragment {
            val fragment = DreamPlanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
