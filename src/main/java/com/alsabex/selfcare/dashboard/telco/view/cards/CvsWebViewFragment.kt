/*
 * Shows the convenience-store payment page. Once its layout is inflated, the fragment observes
 * three LiveData of PayOutstandingBillViewModel (the result, the error message and the load
 * failure) and then asks the view model to load, so the page's views are filled only from those
 * observers.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The convenience-store payment page: loads the payment page of all bills and shows its html, or
 * the error reply's header texts. The main screen refreshes the dashboard when it is closed.
 */
class CvsWebViewFragment : BaseFragment() {

    internal val viewModel: PayOutstandingBillViewModel by viewModel()
    /**
     * Each view is found on first read and then kept by its Lazy; a read made before the view
     * exists yields null.
     */
    internal val titleView = lazy { view?.findViewById<TextView>(R.id.cvs_title) }
    internal val subtitleView = lazy { view?.findViewById<TextView>(R.id.cvs_subtitle) }
    internal val loadingView = lazy { view?.findViewById<View>(R.id.cvs_loading) }
    internal val progressView = lazy { view?.findViewById<View>(R.id.cvs_progress) }

    override fun getScreenTag(): String = "CvsWebViewFragment"

    override fun getInitialMessage(): String = "CvsWebViewFragment"

    /**
     * Unlike the lazies, the web view is looked up again on every call.
     */
    fun getWebView(): WebView? = view?.findViewById(R.id.cvs_web_view)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cvs_web_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed, and a recreated view registers fresh ones before loading again.
        viewModel.cvsResult.observe(viewLifecycleOwner, SwitchObserver(0, this))
        viewModel.errorMessage.observe(viewLifecycleOwner, FragmentStateObserver(this, 0))
        viewModel.loadFailed.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 0))
        viewModel.loadCvs()
    }
}
