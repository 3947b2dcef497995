package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The manual diagnosis page: steps the user checks by hand, with links to the network settings,
 * the report form and the dashboard.
 */
class ManualDiagnosisFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel: ReportNetworkIssuesViewModel by viewModel()

    override fun getScreenTag(): String = ManualDiagnosisFragment::class.java.simpleName

    override fun getInitialMessage(): String = ManualDiagnosisFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_manual_diagnosis, container, false)
}
