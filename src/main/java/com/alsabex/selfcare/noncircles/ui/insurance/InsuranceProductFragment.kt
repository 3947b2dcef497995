/*
 * Shows the first insurance policy returned for a product and lets the user go on to the device
 * form or to a web page. onCreate reads the product id from the arguments. onViewCreated builds an
 * empty coverage list and both click handlers. Each onStart requests the policies on an IO thread
 * and, back on the main thread, fills the title, description and coverage rows from the first
 * policy, and onStop disposes that request. The chosen policy and the product id reach the device
 * screen in a bundle, through the FragmentFactory host captured in onAttach.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.repository.ClientHolder
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import config.ApiConfig
import app.insurance.model.InsuranceCoverage
import insurance.ui.CoverageAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import app.circles.tracking.ShopAnalytics
import app.circles.tracking.router

class InsuranceProductFragment : BaseFragment() {
    private val repository by inject<ClientHolder>()

    override fun getInitialMessage(): String = "Insurance partner screen"

    override fun getToolbarTitle(): String = getString(R.string.profile_insurance_title)

    override fun getScreenTag(): String = "InsuranceProductFrgmnt"

    internal val shopAnalytics: ShopAnalytics by inject()

    /**
     * Set in onCreate, where a missing argument becomes an empty string. It is used for the
     * request and passed on to the device screen.
     */
    lateinit var productId: String

    /**
     * Stays null until a fetch returns a non-empty list. The action button sends it under
     * ARG_POLICY as it stands, null included.
     */
    var selectedPolicy: InsurancePoliciesModel.Data.Policy? = null

    /**
     * Set only when the host context implements FragmentFactory; otherwise both click handlers do
     * nothing.
     */
    var callback: FragmentFactory? = null

    /**
     * Looked up in the current view on each access, so a recreated view is found; null while
     * there is no view.
     */
    private val titleView: TextView?
        get() = view?.findViewById<TextView>(R.id.fragment_insurance_title)

    private val subTitleView: TextView?
        get() = view?.findViewById<TextView>(R.id.fragment_insurance_desc)

    private val coverageListView: RecyclerView?
        get() = view?.findViewById<RecyclerView>(R.id.fragment_insurance_coverage_list)

    private val findMoreTextView: TextView?
        get() = view?.findViewById<TextView>(R.id.fragment_insurance_find_more)

    private val actionButton: TextView?
        get() = view?.findViewById<TextView>(R.id.fragment_insurance_next)

    private val validityTextView: TextView?
        get() = view?.findViewById<TextView>(R.id.ncl_fragment_marketplace_deal_valid_text)

    private val progressView: View?
        get() = view?.findViewById<View>(R.id.insurance_product_progress)

    /**
     * Created in onViewCreated, which runs before onStart, so the success handler finds it
     * initialised.
     */
    lateinit var adapter: CoverageAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) callback = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty id is still sent to getInsurancePolicies.
        productId = arguments?.getString("product_id_key") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_insurance_layout, container, false)
    }

    /** The policies request of the last onStart; onStop disposes it. */
    private var policiesRequest: Disposable? = null

    override fun onStart() {
        super.onStart()
        // Every start issues a fresh request, so coming back from a pushed screen refetches and
        // resets selectedPolicy to the first policy again.
        policiesRequest = repository.api.getInsurancePolicies(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs on the thread calling subscribe, here the main thread in onStart; both
                // handlers hide the progress view again.
                progressView?.visibility = View.VISIBLE
            }
            .subscribe({ model ->
                progressView?.visibility = View.GONE

                // Any code other than 0 (including none) is treated as a failed request
                when (model.code) {
                    DEFAULT_FLAG -> {
                        val data = model.data
                        val policyList = data?.policies
                        // A null or empty policy list leaves the screen as it was: selectedPolicy
                        // and the action button keep their state.
                        if (!policyList.isNullOrEmpty()) {
                            // Only index 0 is used: with three policies, the other two are neither
                            // shown nor selectable.
                            val policy = policyList[0]
                            selectedPolicy = policy
                            actionButton?.isEnabled = true

                            titleView?.text = policy.title
                            subTitleView?.text = policy.description

                            val list = mutableListOf<InsuranceCoverage>()

                            val coverages = policy.coverages
                            // Missing fields fall back: value to ApiConfig.defaultValue(), title
                            // and description to "". Null coverages give an empty list, which
                            // still clears the old rows below.
                            coverages?.forEach {
                                list.add(
                                    InsuranceCoverage(
                                        it.value ?: ApiConfig.defaultValue(),
                                        it.title ?: "", it.description ?: ""
                                    )
                                )
                            }

                            // The adapter keeps its own list, so it is refilled in place and every
                            // row is redrawn.
                            adapter.items.clear()
                            adapter.items.addAll(list)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        val alertDialog = CustomDialog.DialogConfig()
                        alertDialog.let {
                            it.description = getString(R.string.dialog_error_message_unknown)
                            it.title = appContext.getString(R.string.dialog_error_title)
                            it.show(appContext)
                        }
                        // Both failure paths disable the action button, so the apply form cannot
                        // be opened until a later fetch loads a policy.
                        actionButton?.isEnabled = false
                    }
                }
            }, { error ->
                progressView?.visibility = View.GONE

                // Transport or parsing errors in the stream end up here rather than in the code
                // check above.
                actionButton?.isEnabled = false
                val alertDialog = CustomDialog.DialogConfig()
                alertDialog.let {
                    it.description = getString(R.string.dialog_error_message_unknown)
                    it.title = appContext.getString(R.string.dialog_error_title)
                    it.show(appContext)
                }
            })
    }

    override fun onStop() {
        // Disposing first means a late response cannot touch views after the fragment has stopped.
        policiesRequest?.dispose()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shopAnalytics.router.trackScreenView()

        // Starts empty; the rows arrive only when the onStart request succeeds.
        adapter = CoverageAdapter(requireContext(), arrayListOf())
        coverageListView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        coverageListView?.adapter = adapter
        adapter.notifyDataSetChanged()

        actionButton?.setOnClickListener {
            callback?.let {
                // Pushes the device screen under this tag with the product id and the selected
                // policy.
                it.createFragmentForAddingToStack(
                    "InsuranceDeviceFragment",
                    InsuranceDeviceInfoFragment.newInstance(
                        bundleOf("product_id_key" to productId, ARG_POLICY to selectedPolicy)
                    )
                )
            }
        }

        findMoreTextView?.setOnClickListener {
            callback?.let {
                it.createFragmentForAddingToStack(
                    "InsuranceWebViewFragment",
                    InsuranceWebViewFragment().apply { arguments = bundleOf() }
                )
            }
        }
    }

    object Factory {
        @JvmStatic
        fun newInstance(bundle: Bundle?): InsuranceProductFragment {
            return InsuranceProductFragment().apply {
                arguments = bundle
            }
        }
    }

    companion object {
        /**
         * The response code that marks success; any other code shows the error dialog.
         */
        const val DEFAULT_FLAG = 0
        /** The argument under which the device screen reads the chosen policy. */
        const val ARG_POLICY = "insurance_policy"
    }
}
