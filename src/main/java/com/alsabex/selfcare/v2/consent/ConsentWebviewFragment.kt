/*
 * Shows a list of consent URLs one at a time in ConsentWebView. Each load disables Continue, and
 * scrolling to the bottom enables it again. Continue then loads the next URL, and after the last
 * one the host's ConsentListener is told. With no network, the loading layout is shown instead,
 * and tapping the refresh container tries again. The Adjust bridge is registered on the web view
 * in onViewCreated and unregistered in onDestroy.
 */
package com.alsabex.selfcare.v2.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.adjust.sdk.webbridge.AdjustBridge
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import app.ui.binding.FragmentConsentWebviewBinding
import device.NetworkUtils

class ConsentWebviewFragment : BaseFragment() {

    interface ConsentListener {
        fun onConsentsCompleted()
    }

    private var listener: ConsentListener? = null
    /**
     * Index of the next URL to load, not the one on screen.
     */
    private var consentIndex = 0
    private lateinit var binding: FragmentConsentWebviewBinding
    private lateinit var consentUrls: ArrayList<String>

    override fun getInitialMessage(): String {
        return "ConsentWebviewFrag"
    }

    override fun getScreenTag(): String = "ConsentWebviewFrag"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null unless the host context implements ConsentListener, in which case completion
        // triggers nothing.
        this.listener = context as? ConsentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        binding = FragmentConsentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AdjustBridge.unregister()
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // A missing list throws, while an empty list makes the first load report completion at
        // once.
        consentUrls = arguments?.getStringArrayList("x-consent-urls") ?: throw RuntimeException("Consent URL is required")

        binding.wvContent.setOnBottomReachedCallback {
            binding.continueButton.isEnabled = true
            binding.continueButton.setText(R.string.continue_)
        }
        binding.continueButton.setOnClickListener {
            loadNextConsentUrl()
        }

        binding.wvContent.webViewClient = WebViewClient()

        AdjustBridge.registerAndGetInstance(requireActivity().application, binding.wvContent)

        view.findViewById<View>(R.id.fragment_base_layout_refresh_container).setOnClickListener {
            loadNextConsentUrl()
        }

        loadNextConsentUrl()
    }

    /**
     * With two URLs, the first call loads index 0, the next loads index 1, and the third finds 2
     * >= 2 and calls onConsentsCompleted.
     */
    fun loadNextConsentUrl() {
        if (consentIndex >= consentUrls.size) {
            listener?.onConsentsCompleted()
        } else if (NetworkUtils.isNetworkAvailable(appContext)) {
            binding.continueButton.isEnabled = false
            // The index advances only when a load starts, so after a failed network check a retry
            // loads the same URL.
            binding.wvContent.loadUrl(consentUrls[consentIndex++])
            binding.loadingLayout.root.visibility = View.GONE
        } else {
            binding.loadingLayout.root.visibility = View.VISIBLE
        }
    }

}
