/*
 * Hosts the network issue report. It takes the diagnosis and speed test results handed over in its
 * arguments and puts them into the shared ReportNetworkIssuesViewModel. Then it hooks observers
 * onto the view model's LiveData and click handlers onto the two buttons. onCreateView must run
 * first, because both lateinit bindings are set there and onViewCreated reads them.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.ReportDiagnosisBinding
import app.ui.binding.SpeedTestBaseBinding
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentLiveDataObserver
import com.alsabex.selfcare.discover.movies.ChangeObserver
import com.alsabex.selfcare.dreamplan.TaggedObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver2
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.FragmentChangeObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog2.ClickRouter
import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher

/**
 * The network issue report: the speed test step on top, the questionnaire below, and the report
 * sent by email to support.
 */
class ReportDiagnosisFragment : BaseFragment() {

    companion object {
        const val defaultIndex = 0
    }

    val viewModel: ReportNetworkIssuesViewModel by viewModel()

    /**
     * Injected lazily; Koin resolves the preferences on first use of value.
     */
    val diagnosisRepository: Lazy<SecurePreferences> = inject()

    val configRepository: Lazy<CredentialsPreferences> = inject()

    lateinit var binding: ReportDiagnosisBinding

    lateinit var speedTestViewBinding: SpeedTestBaseBinding

    override fun getScreenTag(): String = ReportDiagnosisFragment::class.java.simpleName

    override fun getInitialMessage(): String = ReportDiagnosisFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Data binding inflates the layout. The speed test step's binding is a child binding
        // exposed by the report binding, and is taken from it before the root is returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_report_diagnosis, container, false)
        speedTestViewBinding = binding.speedTestStepBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The diagnosis that the report is about, as the diagnosis screen hands it on; a finished
        // speed test is kept as cached results.
        arguments?.let { args ->
            viewModel.autoDiagnosis = args.getSerializable("auto_diagnosis_bundle_key") as NetworkDiagnosisResults.AutoDiagnosis?
            (args.getSerializable("speed_test_key") as NetworkDiagnosisResults.SpeedTestResults?)?.takeIf { it.isComplete }?.let {
                viewModel.speedTestResults = it
                // Cached is set before the observers below are added, so they receive it as the
                // current value once the view is started.
                viewModel.speedTestState.value = ReportNetworkIssuesViewModel.SpeedTestState.Cached
            }
        }
        viewModel.networkType.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 6))
        viewModel.latency.observe(viewLifecycleOwner, FragmentChangeObserver(this, 5))
        viewModel.speedTestState.observe(viewLifecycleOwner, FragmentLiveDataObserver2(7, this))
        // A second observer of the same LiveData; both get every change, in the order they were
        // added.
        viewModel.speedTestState.observe(viewLifecycleOwner, TaggedObserver(9, this))
        viewModel.diagnosisResults.observe(viewLifecycleOwner, ChangeObserver(5, this))
        // Both buttons route their clicks through dispatchers built from a number and this
        // fragment.
        speedTestViewBinding.speedTestYes.setOnClickListener(ClickRouter(16, this))
        binding.sendReportBtn.setOnClickListener(ViewClickDispatcher(14, this))
    }
}
