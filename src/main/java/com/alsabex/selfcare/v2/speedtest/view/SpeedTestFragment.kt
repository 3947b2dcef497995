/*
 * Shows the speed test step. It inflates a data-bound layout, observes the view model's state, and
 * wires the confirm button. When coarse location is granted, it also requests a location. It then
 * starts the test.
 */
package com.alsabex.selfcare.v2.speedtest.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.SpeedTestBaseBinding
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentLiveDataObserver
import com.alsabex.selfcare.dashboard.telco.view.dialog.ActionClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper.hasPermission
import speedtest.SpeedTestViewModel

/**
 * The speed test screen (help/diagnostics): runs a download test through its view model and shows
 * each state on the speed test step's views.
 */
class SpeedTestFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE23 = 0
    }

    val viewModel: SpeedTestViewModel by viewModel()

    /**
     * lateinit: reading binding before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SpeedTestBaseBinding

    override fun getScreenTag(): String = SpeedTestFragment::class.java.simpleName

    override fun getInitialMessage(): String = SpeedTestFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_network_diagnosis_speed_test_step, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before startTest, on the view lifecycle, so the states from
        // this run reach the views.
        viewModel.state.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 7))
        binding.speedTestYes.setOnClickListener(ActionClickListener(10, this))
        // Without the permission no location is requested and no prompt is shown, but the test
        // still starts.
        if (hasPermission(requireContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AsyncLocationManager(requireContext()).requestLocation(SpeedTestLocationListener(this))
        }
        // This runs on every view creation, so a recreated view starts a new test.
        viewModel.startTest()
    }
}
