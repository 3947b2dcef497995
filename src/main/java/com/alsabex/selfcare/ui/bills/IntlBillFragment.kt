/*
 * Shows the user's bill timeline in a RecyclerView and keeps it in step with BillsViewModel.
 * onCreateView registers the view model on the lifecycle and starts the first load. onViewCreated
 * then subscribes to the view model's LiveData and builds the adapter. LiveData delivers values
 * only once the view lifecycle is started, which comes after onViewCreated, so the adapter exists
 * before showBills first runs. Bills reload on pull-to-refresh, on resume after a pause, on
 * auto-debit updates and on some activity results.
 */
package com.alsabex.selfcare.ui.bills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alsabex.selfcare.v2.login.WebSignUpFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ActionListener
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.fbrc.AUIDPovoRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.model.bills.BillsOnPageLoadErrorItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import events.NclDashboardChanged
import app.ui.FragmentFactory
import dialog.SphereDialogFragment
import kotlin.LazyThreadSafetyMode
import app.autodebit.AutoDebitUpdateHandler
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics5.AnalyticsTracker
import app.user.UserPreferences
import app.ui.binding.IntlLayoutBillFragmentBinding

/**
 * This Fragment is responsible to show bills
 *
 */
class IntlBillFragment : BaseFragment() {

    companion object {

        /**
         * pauseCount starts here, so the first onResume does not reload; a reload happens only
         * after at least one onPause.
         */
        const val INITIAL_COUNT = 0

        /** The bills screen's error popup for an error state (FragmentLiveDataObserver case 4). */
        fun showErrorDialog(state: BillsViewModel.UiState?, fragment: IntlBillFragment) = with(fragment) {
            if (state is BillsViewModel.UiState.Error) {
                SphereDialogFragment.make {
                    title = state.title ?: getString(R.string.oops)
                    message = state.message ?: getString(R.string.data_loading_error_message_title)
                    positiveButton = getString(R.string.ok)
                }.show(parentFragmentManager, "SphereDialogFragment")
            }
        }

        /**
         * Keeps only the BillItem elements of an untyped list, so ["x", bill] becomes [bill]. A
         * null list passes null on, and showBills then only stops the refresh spinner.
         */
        fun handleBillsUpdate(fragment: IntlBillFragment, bills: List<*>?) =
            fragment.showBills(bills?.filterIsInstance<BillItem>())
    }

    /**
     * Both are set in onAttach only when the host implements the interface. They are handed to the
     * adapter in onViewCreated, which runs after onAttach; while null, every call through them is
     * skipped.
     */
    internal var actionHandler: ActionListener? = null
    internal var parentListener: FragmentFactory? = null

    /**
     * Both are assigned in onViewCreated and read as fallbacks in onActivityResult; reading them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var genericErrorTitle: String
    private lateinit var genericErrorMessage: String

    private var binding: IntlLayoutBillFragmentBinding? = null
    private var pauseCount = INITIAL_COUNT
    /**
     * Null until onViewCreated, so every observer reaches it through a safe call.
     */
    internal var adapter: BillsTimelineAdapter? = null

    /**
     * Resolved from Koin on first use; SYNCHRONIZED makes concurrent first calls share one
     * instance.
     */
    internal val paymentApi: AnalyticsTracker by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsTracker>()
    }

    private val tracker: UserPreferences by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UserPreferences>()
    }

    internal val remoteConfig: AUIDPovoRC by lazy {
        FirebaseHelper.create(AUIDPovoRC::class.java)
    }

    internal val viewModel: BillsViewModel by viewModel()

    /**
     * Keeps the host's listeners when the host provides them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FragmentFactory) {
            this.parentListener = context
        }

        if (context is ActionListener) {
            this.actionHandler = context
        }
    }


    /**
     * The load starts before any observer exists. Its result is not lost, because LiveData replays
     * its latest value to the observers added in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // register the view model as a lifecycle observer
        lifecycle.addObserver(viewModel)


        val bindingView = IntlLayoutBillFragmentBinding.inflate(inflater)
        binding = bindingView

        viewModel.loadBills()

        // The spinner started by the swipe is cleared at the top of showBills once new bills
        // arrive.
        binding?.swipeRefreshLayout?.setOnRefreshListener { viewModel.loadBills() }

        return binding?.root
    }

    /** The timeline's bills as the view model loads them (also soltavia SwitchObserver 2). */
    internal fun showBills(uiBills: List<BillItem>?) {

            //if bills are loaded in the recyclerview, it means it's okay to remove the loader
            binding?.swipeRefreshLayout?.isRefreshing = false

            // On an empty or null list the adapter keeps its previous rows.
            if (uiBills.isNullOrEmpty()) {
                return
            }

            // Only the first payment item is used, and a null card icon stores nothing.
            val paymentItem = uiBills.firstOrNull { it is BillsPaymentItem }
            if (paymentItem != null) {
                (paymentItem as BillsPaymentItem).paymentType.icon?.let {
                    tracker.sessionToken = it
                }
            }

            //if there is an error loading the bills, show popup when loading bills
            uiBills.filterIsInstance<BillsOnPageLoadErrorItem>().firstOrNull()?.let { error ->

                SphereDialogFragment.make {
                    // Each field falls back on its own; a missing button title shows the close
                    // string. Only the first error item produces a popup.
                    title = error.onPageLoadError.title ?: getString(R.string.oops)
                    message = error.onPageLoadError.description ?: getString(R.string.data_loading_error_message_title)
                    positiveButton = error.onPageLoadError.button?.title ?: getString(R.string.close)
                }.show(parentFragmentManager, "SphereDialogFragment")

            }


            //use all bills that are not error items
            val bills = uiBills.filterNot { it is BillsOnPageLoadErrorItem }
            // The whole list is replaced and every row redrawn. Error items never reach the
            // adapter: [payment, error, bill] becomes [payment, bill].
            adapter?.let {
                it.billsTimelineList = bills
                it.notifyDataSetChanged()
            }

            // The rise-up animation replays on every non-empty update, refreshes included.
            val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)
            binding?.recyclerView?.layoutAnimation = controller
            binding?.recyclerView?.scheduleLayoutAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        genericErrorMessage = getString(R.string.dialog_error_message_unknown)
        genericErrorTitle = getString(R.string.dialog_error_title)

        viewModel.billsHistory.observe(viewLifecycleOwner) { uiBills -> showBills(uiBills) }

        // These observers ignore the emitted value and only trigger a full redraw of the adapter,
        // which was given the view model in its constructor.
        viewModel.carrierBillingLoading.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }
        viewModel.carrierBillingEnabled.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        viewModel.billDateMillis.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        viewModel.autoDebitEnabled.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }
        // toggleCarrierBilling asserts non-null, so a null emission here throws
        // NullPointerException.
        viewModel.carrierBillingAction.observe(viewLifecycleOwner) { toggleCarrierBilling(it) }

        viewModel.errorEvent.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        viewModel.uiState.observe(viewLifecycleOwner) { state -> showErrorDialog(state, this) }

        viewModel.selectedBillId.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        viewModel.dateRange.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        viewModel.creditCapAmount.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        viewModel.outstandingBillAmount.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        viewModel.billHistoryList.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        // Any emission of billFile hides the progress view through loaderVisibility.
        viewModel.billFile.observe(viewLifecycleOwner) {
            viewModel.loaderVisibility.value = View.GONE
        }

        // The loading flag is cleared even when the action is null and nothing is forwarded.
        viewModel.toggleAction.observe(viewLifecycleOwner) { action ->
            if (action != null) {
                actionHandler?.onActionResult(action, null)
            }
            viewModel.carrierBillingLoading.value = false
        }

        viewModel.billsPaymentState.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }

        // An auto-debit update triggers a full reload of the bills.
        viewModel.autoDebitUpdate.observe(viewLifecycleOwner) { viewModel.loadBills() }

        // Emitted values are used directly as View visibility constants, such as View.GONE.
        viewModel.loaderVisibility.observe(viewLifecycleOwner) {
            binding?.progressView?.visibility = it
        }

        // The adapter starts with an empty list, and showBills fills it. requireActivity throws if
        // the fragment is not attached.
        val dataSet = requireActivity().let {
            BillsTimelineAdapter(
                    emptyList(),
                    it,
                    viewModel,
                    actionHandler,
                    parentListener
            )
        }

        adapter = dataSet


        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireActivity().applicationContext, LinearLayoutManager.VERTICAL, false)
        }

        binding?.recyclerView?.adapter = adapter

        // Runs each time the view is created, so a recreated view reports the load again.
        paymentApi.trackViewLoaded()

        // Dashboard change events go to handleUpdateAutoDebit while the view lifecycle is active,
        // and that result comes back through autoDebitUpdate.
        NclDashboardChanged.of(this).observe(AutoDebitUpdateHandler(viewModel::handleUpdateAutoDebit), viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        // Opening the screen gives pauseCount 0 and no reload, since onCreateView already loaded.
        // Leaving and returning gives 1 and a reload.
        if (pauseCount > 0) {
            viewModel.loadBills()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseCount++
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For this request, 1906 reloads, 1907 reports a failure and 1908 sets the
            // carrier-billing loading flag; any other result code is ignored.
            1905 -> {
                when (resultCode) {
                    1906 -> viewModel.loadBills()
                    1907 -> {
                        val extras = data?.extras
                        if (extras != null) {
                            // If "result_throwable" is missing or is not a
                            // GeneralServiceException, the failure strings from the extras are
                            // used instead, falling back to the generic texts set in
                            // onViewCreated.
                            val exception = extras.getSerializable("result_throwable") as? GeneralServiceException
                            if (exception != null) {
                                // Builds a popup action with a "quit" button and the exception's
                                // title and message, then hands it to the host; without an action
                                // handler nothing is shown.
                                actionHandler?.onActionResult(
                                        Action(
                                                "popup",
                                                Action.Data(
                                                        popup = Action.Popup(
                                                                Action.Button(Action("quit", null), null),
                                                                exception.title,
                                                                exception.message
                                                        )
                                                )
                                        ),
                                        null
                                )
                            } else {
                                val displayTitle: String = extras.getString("result_failure_title", genericErrorTitle)
                                val message: String = extras.getString("result_failure_message", genericErrorMessage)
                                // The dialog is shown only while the fragment still has a context.
                                context?.let {
                                    CustomDialog.DialogConfig().apply {
                                        title = displayTitle
                                        description = message
                                    }.show(it)
                                }
                            }
                        }
                    }
                    1908 -> viewModel.carrierBillingLoading.value = true
                }
            }

            // This request code and 7717 reload only on RESULT_OK; every other request code goes
            // to the superclass.
            2000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadBills()
                }
            }

            7717 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadBills()
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun toggleCarrierBilling(request: Any?) {
        viewModel.toggleCarrierBilling(request!!)
    }

    /**
     * The same literal is returned by getScreenTag.
     */
    override fun getInitialMessage(): String = "IntlBillFragment"

    override fun getToolbarTitle(): String = getString(R.string.onboarding_bills)


    override fun getScreenTag(): String = "IntlBillFragment"

    /** The server's 'linking_au' action: the au ID web sign-in opens over the bills screen. */
    fun startLoginAU() {
        // The sign-in fragment is added over this one in the container whose id this fragment has,
        // not swapped in for it. Because it is on the back stack, Back removes it and shows the
        // bills again.
        val signIn = WebSignUpFragment().apply { arguments = Bundle().apply { putBoolean("auid_login", true) } }
        parentFragmentManager.beginTransaction().add(id, signIn, "WebSignUpFragment").addToBackStack("WebSignUpFragment").commit()
    }

}
