/*
 * Shows the insurance detail screen as a RecyclerView of quilt widgets backed by
 * InsuranceV2ViewModel. onViewReady sets up the toolbar, list and adapter, and every onResume
 * dispatches a Load. A Success reaching handleData renders the page-level widgets onto the root
 * view, fills the adapter and tracks the response. Between onStart and onStop the fragment listens
 * for view-model actions, opening each in a WebViewFragment when an intent can be built and
 * otherwise handing it to the host ActionListener. It also listens to the shared dashboard's
 * popupSubject, which triggers a Load with true.
 */
package com.alsabex.selfcare.v2.insurancev2

import app.dispatch2.ActionListener
import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewFragment
import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import com.kddi.kdla.jp.R
import rxutil.addIfNotNull
import app.util.AppUtils
import app.util.AppUtils.Companion.createWadapterSet
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsuranceV2Fragment : MVVMBaseFragmentV2() {
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: InsuranceV2ViewModel by viewModel()
    /**
     * sharedViewModel scopes this to the hosting activity, so popupSubject events come from the
     * instance other fragments share.
     */
    private val dashBoardViewModel: DashBoardApiViewModel by sharedViewModel()
    override fun getInitialMessage() = "InsuranceV2Fragment"
    override fun getScreenTag() = "InsuranceV2Fragment"
    override fun getLayoutResId() = R.layout.fragment_quiltv2
    override fun getViewModel() = viewModel
    private val disposables = CompositeDisposable()
    lateinit var quiltAdapter: NestedAdapter
    lateinit var rv :RecyclerView
    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * A null extras bundle leaves the fragment without arguments.
         */
        fun newInstance(extras : Bundle?) = InsuranceV2Fragment().apply { arguments = extras }
    }
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshEnabled(true)
        setToolbarVisible2(true)
        showErrorLayout=true
        initToolbarNavigation(); setToolbarBackIcon();setToolbarTitle(getString(R.string.title_insurance_detail))
        rv = view.findViewById(R.id.rv)
        // quiltAdapter is lateinit, so handleData arriving before this runs would throw.
        quiltAdapter = AppUtils.createWadapterSet(viewModel);rv.apply {layoutManager = LinearLayoutManager(context); adapter = quiltAdapter }
    }

    /**
     * Events other than Result2.Success are ignored.
     */
    override fun <T> handleData(event: T) {
        if(event is InsuranceV2ViewModel.Result2.Success) {
            // If the host is not an ActionListener, widgets render with a null listener.
            event.quiltResponse.pageWidgets.forEach { it.render(requireView(), context as? ActionListener, null) }
            val quiltResponse = event.quiltResponse
            quiltAdapter.setItems(quiltResponse.widgets)
            ClevertapUtils.trackQuilt(quiltResponse)
        }
    }
    /**
     * Reloads on every resume with false, whereas popup-triggered reloads pass true.
     */
    override fun onResume() { super.onResume(); viewModel.dispatch(InsuranceV2ViewModel.Event2.Load, false) }
    override fun onStart() {
        super.onStart()
        // Subscribed here and cleared in onStop, so actions are handled only while the fragment is
        // started.
        disposables addIfNotNull viewModel.observeActions().subscribe { action ->
            val intent = WebViewActivity.createIntent(requireContext(), action)
            if (intent != null) {
                // The web page opens with pull-to-refresh off and an empty title.
                intent.putExtra("enablePullToReferesh", false).putExtra("x-title", "")
                val fragment = WebViewFragment.newInstance(intent)
                // Added on top and put on the back stack, so Back returns to this screen.
                parentFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.gla_slide_in_right_to_left_delay_150,
                        R.anim.gla_slide_out_right_to_left_delay_150, 0,
                        R.anim.gla_slide_out_right_to_left_delay_150)
                    .add(R.id.help_root_container, fragment, "WebViewFragment")
                    .addToBackStack("WebViewFragment")
                    .commit()
            } else {
                (context as? ActionListener)?.onActionResult(action, null)
            }
        }
        disposables addIfNotNull dashBoardViewModel.popupSubject.subscribe { viewModel.dispatch(InsuranceV2ViewModel.Event2.Load, true) }
    }
    override fun onStop() { super.onStop(); disposables.clear() }
}
