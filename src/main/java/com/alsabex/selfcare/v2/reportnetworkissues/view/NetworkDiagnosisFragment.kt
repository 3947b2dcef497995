/*
 * Runs a step-by-step network diagnosis screen. It inflates one data-bound layout, gives each
 * included step its own binding, and copies the view model's LiveData onto those bindings, while
 * button clicks call back into the view model. Starting a check needs coarse location permission:
 * a grant sets the connectivity state to Checking, and a denial shows a dialog whose result can
 * open the app's system settings. One-off view model streams become navigation through the host's
 * FragmentFactory, outgoing intents, dialogs and analytics events. Navigation needs onAttach to
 * have run, and onViewCreated needs onCreateView to have run first.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.v0_2
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.ConnectivityState
import com.kddi.kdla.jp.R
import app.ui.binding.CompletionStepBindingBase
import app.ui.binding.DataBalanceBinding
import app.ui.binding.FragmentNetworkDiagnosisBinding
import app.ui.binding.IncludeStartPageBinding
import app.ui.binding.InternetConnectivityStepBinding
import app.ui.binding.LayoutPlanSubscriptionBinding
import app.ui.binding.SpeedTestBaseBinding
import dialog.SphereDialogFragment
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper.hasPermission
import app.user.CredentialsPreferences
import app.util.AppUtils
import com.alsabex.selfcare.discover.movies.FragmentChangeObserver as PlanIndicatorObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver3
import com.alsabex.selfcare.discover.search.FragmentStateObserver
import com.alsabex.selfcare.help.FragmentEventObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.FragmentChangeObserver as PlanTitleObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ResultObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentObserver

class NetworkDiagnosisFragment : BaseFragment() {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Holds the host activity only when it implements FragmentFactory, and null otherwise. Every
     * navigation call below uses a safe call, so with a non-factory host those calls do nothing.
     */
    private var listener: FragmentFactory? = null

    override fun getInitialMessage(): String = NetworkDiagnosisFragment::class.java.simpleName

    /**
     * Builds the fragment with the given bundle as its arguments. A null bundle leaves it with no
     * arguments.
     */
    object NetworkDiagnosisFragmentFactory {

        @JvmStatic
        fun newInstance(bundle: Bundle?): NetworkDiagnosisFragment {
            val fragment = NetworkDiagnosisFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getScreenTag(): String {
        return NetworkDiagnosisFragment::class.java.simpleName
    }

    /**
     * The Koin viewModel delegate scopes this view model to the fragment. All bindings and
     * subscriptions below read from and write to this one instance, so the steps share its state.
     */
    val viewModel: ReportNetworkIssuesViewModel by viewModel()

    /**
     * Read only for the phone number attached to the speed test analytics event.
     */
    private val speedTestRepository: CredentialsPreferences by inject()

    override fun getToolbarTitle(): String = getString(R.string.network_diagnosis_title)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved again on every attach, so a new host replaces the previous listener.
        listener = if (context is FragmentFactory) {
            context
        } else {
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 234: "no data" dialog asking to return to the dashboard
        if (requestCode == 234) {
            if (resultCode == Activity.RESULT_OK) {
                // Reached when the no-data dialog's primary button returns RESULT_OK. Any other
                // result leaves the user on this screen.
                listener?.createFragmentForTab(1001, true)
            }
        }
        // 345: dialog offering to open the app's permission settings
        if (requestCode == 345) {
            //hide popup regardless of user action
            fragmentManager?.findFragmentByTag("SphereDialogFragment")?.let {
                (it as DialogFragment).dismiss()
            }
            // Only a positive answer opens settings. A package URI built from this app's name
            // sends the user straight to its details page, where the denied location permission
            // can be granted.
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    this.data = Uri.fromParts("package", requireContext().packageName, null)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * These bindings are assigned in onCreateView. Reading them earlier throws, so onViewCreated
     * depends on onCreateView having run first.
     */
    private lateinit var binding: FragmentNetworkDiagnosisBinding
    private lateinit var startPageViewBinding: IncludeStartPageBinding
    private lateinit var internetConnViewBinding: InternetConnectivityStepBinding
    internal lateinit var planSubscriptionViewBinding: LayoutPlanSubscriptionBinding
    lateinit var dataBalViewBinding: DataBalanceBinding
    lateinit var speedTestViewBinding: SpeedTestBaseBinding
    lateinit var completionViewBinding: CompletionStepBindingBase

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.layout_network_diagnosis, container, false
        )

        // Each step layout is an include inside the root layout. Its binding is stored so the
        // later code can set variables and click listeners on that step directly.
        startPageViewBinding = binding.inclLlStartPage
        internetConnViewBinding = binding.layoutInternetConnectivity
        planSubscriptionViewBinding = binding.layoutPlanSubscription
        dataBalViewBinding = binding.layoutDataBalance
        speedTestViewBinding = binding.layoutSpeedTest
        completionViewBinding = binding.layoutDiagnosisCompletion

        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 123: location permission request made before starting the diagnosis
        if (requestCode == 123 && grantResults.isNotEmpty()) {
            // A value of 0 is PackageManager.PERMISSION_GRANTED. Only the first entry is read
            // because it holds the coarse location result that the gate checks. The guard above
            // skips the empty array that arrives when the request is interrupted.
            if (grantResults[0] == 0) {
                viewModel.connectivityState.value = ConnectivityState.Checking
            } else {
                // After a denial, this dialog offers a route to the permission settings. Targeting
                // this fragment with request code 345 routes the button choice back into
                // onActivityResult.
                val dialog = SphereDialogFragment.make {
                    this.title = getString(R.string.network_diagnosis_permission_title)
                    this.message = getString(R.string.network_diagnosis_permission_message)
                    this.primaryBtn = getString(R.string.network_diagnosis_permission_primary)
                    this.secondaryBtn = getString(R.string.network_diagnosis_permission_secondary)
                }
                dialog.setTargetFragment(this, 345)
                AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records a page-view event each time the view is created, including after returning from
        // the back stack.
        AnalyticsTracker.track(
            R.string.network_diagnosis_page_id,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
        ClevertapUtils.pushEvent(R.string.ct_help_network_diagnosis, null)
        // The lambdas below capture this local copy instead of going through the property
        // delegate.
        val viewModel = viewModel
        startPageViewBinding.inclStartButton.visibility = View.VISIBLE
        // The emitted value is ignored. Each emission runs the same permission gate as the start
        // button: it sets the state to Checking if coarse location is already granted, and
        // otherwise requests both location permissions under code 123.
        viewModel.speedTestVisible.subscribe {
            if (hasPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                viewModel.connectivityState.value = ConnectivityState.Checking
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    123
                )
            }
        }
        // The emitted id is passed to createFragment together with the speed test results and the
        // auto diagnosis. Both are built when the event arrives, so they carry the view model's
        // state at that moment.
        viewModel.titleResId.subscribe { settingsItemId ->
            listener?.createFragment(settingsItemId, false, Bundle().apply {
                putSerializable(
                    "speed_test_key",
                    viewModel.buildSpeedTestResults()
                )
                putSerializable(
                    "auto_diagnosis_bundle_key",
                    viewModel.buildAutoDiagnosis()
                )
            })
        }

        // The message string is used as the intent's action. If no activity handles that action,
        // startActivity throws.
        viewModel.errorMessage.subscribe { msg ->
            startActivity(Intent(msg))
        }

        // Each emitted destination is forwarded unchanged as the tab to open.
        viewModel.resultCodeSubject.subscribe { destination ->
            listener?.createFragmentForTab(destination, true)
        }
        // A false emission does nothing. A true emission first pops this screen with a back press
        // and then asks the host to open tab 2023.
        viewModel.loadingVisible.subscribe { rerun ->
            if (rerun) {
                activity?.onBackPressed()
                listener?.createFragmentForTab(2023, false)
            }
        }
        // The no-data dialog has only a primary button. Its result comes back to onActivityResult
        // under code 234, where RESULT_OK opens tab 1001.
        viewModel.connectivityError.subscribe { returnToDashboard ->
            if (returnToDashboard) {
                val dialogBuilder = SphereDialogFragment.make {
                    this.title = getString(R.string.network_diagnosis_no_data_title)
                    this.message = getString(R.string.network_diagnosis_no_data_message)
                    this.primaryBtn = getString(R.string.network_diagnosis_no_data_button)
                }
                dialogBuilder.setTargetFragment(
                    this, 234
                )
                AppUtils.showDialogIfAdded(this, dialogBuilder, "SphereDialogFragment")
            }
        }
        // Each diagnosis emission is sent as a speed test analytics event. Its parameters come
        // from the emitted object, combined with the stored full phone number.
        viewModel.diagnosisReady.subscribe {
            AnalyticsTracker.track(
                R.string.speed_test_results,
                24,
                UserAction.speedTest,
                ViewIdentifierType.uuid,
                null,
                it.toAnalyticsParams(speedTestRepository.fullPhoneNumber)
            )
        }
        viewModel.messageResId.subscribe { id ->
            v0_2.trackScreenEvent(
                R.string.network_diagnosis_page_id, id, 40, UserAction.click, ViewIdentifierType.uuid, null
            )
        }

        // These observers feed the root layout's variables. Some of the same LiveData values are
        // observed again further down so each step's own binding receives a copy.
        viewModel.diagnosisStatus.observe(viewLifecycleOwner) {
            binding.diagnosisStatus = it
        }
        viewModel.dataBalance.observe(viewLifecycleOwner) {
            binding.quotaCheckResults = it
        }
        viewModel.connectivityState.observe(viewLifecycleOwner) {
            binding.connectivityState = it
        }
        viewModel.speedTestState.observe(viewLifecycleOwner) {
            binding.speedTestState = it
        }
        viewModel.hasCompleted.observe(viewLifecycleOwner) {
            // A null completion value is shown as not completed, because the binding variable is a
            // non-null Boolean.
            binding.hasCompleted = it ?: false
        }

        //set events
        startPageViewBinding.btnStart.setOnClickListener {
            if (hasPermission(
                    requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                viewModel.connectivityState.value = ConnectivityState.Checking
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    123
                )
            }
        }
        // A retry only resets the connectivity state to Checking, with no permission check. It is
        // reachable only from the connectivity step, after the gate has already been passed.
        internetConnViewBinding.btnRetry.setOnClickListener {
            viewModel.connectivityState.value = ConnectivityState.Checking
        }
        viewModel.connectivityState.observe(viewLifecycleOwner) {
            internetConnViewBinding.connectivityState = it
        }
        viewModel.diagnosisStatus.observe(viewLifecycleOwner) {
            internetConnViewBinding.diagnosisStatus = it
        }

        // The refresh button reruns the quota check. The results arrive through the dataBalance
        // observers above.
        dataBalViewBinding.btnRefresh.setOnClickListener {
            viewModel.startCheckQuotas()
        }
        dataBalViewBinding.btnDataDetails.setOnClickListener {
            viewModel.showDataDetails()
        }
        viewModel.diagnosisStatus.observe(viewLifecycleOwner) {
            dataBalViewBinding.diagnosisStatus = it
        }
        viewModel.dataBalance.observe(viewLifecycleOwner) {
            dataBalViewBinding.quotaCheckResults = it
        }
        // What each step shows of its result: the data left and its animation, the step's
        // containers, the plan's indicator and title, the completion and the speed test's texts.
        viewModel.dataBalance.observe(viewLifecycleOwner, FragmentStateObserver(8, this))
        viewModel.dataBalance.observe(viewLifecycleOwner, FragmentLiveDataObserver3(this, 8))
        viewModel.planType.observe(viewLifecycleOwner, PlanIndicatorObserver(this, 5))
        viewModel.planType.observe(viewLifecycleOwner, PlanTitleObserver(this, 4))
        viewModel.diagnosisStatus.observe(viewLifecycleOwner, FragmentEventObserver(this, 2))
        viewModel.diagnosisStatus.observe(viewLifecycleOwner, ResultObserver(this, 2))
        // Unlike the other result observers, the speed test observer also receives the view model.
        viewModel.speedTestState.observe(viewLifecycleOwner, FragmentObserver(this, 1, viewModel))

        // runSpeedTest is called before the state is set to Measuring. Both happen on the same
        // click, so the step switches to its measuring view right away.
        speedTestViewBinding.speedTestYes.setOnClickListener {
            viewModel.runSpeedTest()
            viewModel.speedTestState.value = ReportNetworkIssuesViewModel.SpeedTestState.Measuring
        }
        // Declining is left to the view model. The step's next state comes back through
        // speedTestState.
        speedTestViewBinding.speedTestNo.setOnClickListener {
            viewModel.declineSpeedTest()
        }
        viewModel.speedTestState.observe(viewLifecycleOwner) {
            speedTestViewBinding.speedTestState = it
        }
        // A null connection value shows as disconnected.
        viewModel.speedTestConnected.observe(viewLifecycleOwner) { isConnected ->
            speedTestViewBinding.speedTestConnected = isConnected ?: false
        }
        // A null value sets null text, which leaves the field empty. Otherwise the number's
        // toString() is shown as it is, without formatting.
        viewModel.downloadSpeed.observe(viewLifecycleOwner) {
            speedTestViewBinding.downloadValue.text = it?.toString()
        }
        viewModel.latency.observe(viewLifecycleOwner) {
            speedTestViewBinding.latencyValue.text = it?.toString()
        }
        viewModel.locationName.observe(viewLifecycleOwner) {
            speedTestViewBinding.locationField.text = it
        }
        viewModel.networkType.observe(viewLifecycleOwner) {
            speedTestViewBinding.networkTypeText.text = it
        }

        //completion events
        completionViewBinding.primaryButton.setOnClickListener {
            // The primary completion button passes the fragment's context to the view model's
            // launchDiagnosis call. The secondary button instead calls rerunDiagnosis, whose
            // outcome returns through the loadingVisible stream.
            viewModel.launchDiagnosis(requireContext())
        }
        completionViewBinding.secondaryButton.setOnClickListener {
            viewModel.rerunDiagnosis()
        }
        completionViewBinding.titleText.setOnClickListener {
            viewModel.openCompletionDetails()
        }
        // This is the same null-to-false mapping as the root binding, applied to the completion
        // step's own variable.
        viewModel.hasCompleted.observe(viewLifecycleOwner) { hasCompleted ->
            completionViewBinding.hasCompleted = hasCompleted ?: false
        }
    }

}
