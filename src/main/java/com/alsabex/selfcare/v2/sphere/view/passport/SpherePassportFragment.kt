/*
 * Shows the passport dashboard. It inflates the layout, sets up a RecyclerView whose adapter opens
 * tapped links in WebViewActivity, and observes the shared SpherePassportViewModel state through
 * FragmentStateObserver. If the host activity implements FragmentFactory, it is kept as
 * navigationHost. sendPassportDetails uses it to open the details screen with the current
 * passport's id, countries and expiry date. onActivityResult handles results of request 1000: it
 * goes back, sends details, or refreshes the view model and clears passport. refreshPending
 * records a result 4 that arrived while no passport was set.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FragmentFactory
import tracking.ClickTracker
import com.alsabex.selfcare.discover.search.FragmentStateObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import jalvanix.PassportTracker

class SpherePassportFragment : MVVMBaseFragment() {

    /**
     * Null when the host is not a FragmentFactory; sendPassportDetails then does nothing.
     */
    internal var navigationHost: FragmentFactory? = null

    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: SpherePassportViewModel by sharedViewModel()

    override fun getViewModel(): SpherePassportViewModel = viewModel

    private val screenTracker: PassportTracker by inject()

    /**
     * Read by sendPassportDetails and cleared after result 2000; while null, no details screen can
     * be opened.
     */
    internal var passport: Passport? = null

    override fun getInitialMessage(): String {
        return "SphPassportDashboard"
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code is handled here; every other code goes to the superclass.
        val SPHERE_PAYMENT_REQUEST = 1000
        when (requestCode) {
            SPHERE_PAYMENT_REQUEST -> {
                when (resultCode) {
                    // Result 8 only leaves the screen.
                    8 -> {
                        requireActivity().onBackPressed()
                    }
                    4 -> {
                        // Result 4 leaves the screen first, then either sends details at once when
                        // a passport is known or, without one, sets refreshPending to true.
                        requireActivity().onBackPressed()
                        if (passport != null) {
                            refreshPending = false
                            // Null is passed because no clicked view exists in this path.
                            sendPassportDetails(null)
                            return
                        }
                        refreshPending = true
                    }
                    2000 -> {
                        // Result 2000 reloads through refresh(false) and drops the cached
                        // passport, so details cannot be sent from stale data.
                        viewModel.refresh(false)
                        passport = null
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast gives null instead of throwing when the activity does not implement
        // FragmentFactory.
        navigationHost = context as? FragmentFactory
    }

    private lateinit var rvData: RecyclerView
    internal lateinit var adapter: PassportAdapter

    // Views for dynamic UI elements
    lateinit var headlineView: TextView
    lateinit var primaryButton: Button
    lateinit var subtitleView: TextView
    lateinit var metaView: TextView
    /**
     * Written only in onActivityResult: true after result 4 with no passport, false when details
     * were sent.
     */
    internal var refreshPending: Boolean = false


    /**
     * Does nothing unless both passport and navigationHost are set; the bundle carries the
     * passport id, its first roam component's countries and the expiry date to screen 12019.
     */
    fun sendPassportDetails(view: View?) {
        ClickTracker.trackClick(view)
        passport?.run {
            navigationHost?.run {

                Bundle().apply {
                    val roamComponents = components.filterIsInstance<Passport.RoamComponent>()
                    // Without a RoamComponent no countries are shown.
                    val countries = roamComponents.firstOrNull()?.countries
                    putString("x-passport-id", passportId)
                    putString("x-countries", countries)
                    // Stored as Serializable, so the receiving screen has to read it back with the
                    // matching type.
                    putSerializable("x-exp-date", expiryDate)
                    openScreen(12019, false, this@apply)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView =
            inflater.inflate(R.layout.fragment_sphere_passport_dash, container, false)

        // Initialize Header/Container Views
        rvData = mainView.findViewById(R.id.rvData)
        // Each link tap starts WebViewActivity with that URL, URL instrumentation off and
        // pull-to-refresh on.
        adapter = PassportAdapter { url ->
            val context = requireContext()
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra("x-url", url)
                .putExtra("should_instrument_urls", false)
                .putExtra("enablePullToReferesh", true)
            context.startActivity(intent)
        }
        rvData.adapter = adapter
        rvData.layoutManager = LinearLayoutManager(requireContext())
        
        // The same 16 value is passed for the first three spacing arguments and 0 for the last.
        val spacingInDp = 16f
        rvData.addItemDecoration(
            SpacingItemDecoration(
                spacingInDp,
                spacingInDp,
                spacingInDp,
                0f
            )
        )

        // Initialize Main View Elements
        headlineView = mainView.findViewById(R.id.tvPassportHead)
        primaryButton = mainView.findViewById(R.id.btnPassportPrimary)
        subtitleView = mainView.findViewById(R.id.tvPassportSub)
        metaView = mainView.findViewById(R.id.tvMetaString)

        // Call createView
        return createView(inflater, mainView, container, viewModel)
    }

    /**
     * The loading flag is cleared and a refresh started before observing. viewLifecycleOwner ties
     * the observer to this view's lifetime, so it is removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset initial loading state
        viewModel.isInitialLoading.value = false
        
        // Refresh data
        viewModel.refresh(false)
        
        // Observe state changes
        viewModel.state.observe(viewLifecycleOwner, FragmentStateObserver(10, this))

        // Track screen view
        screenTracker.trackViewPassportDashboard()

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Same tag string as getInitialMessage returns.
     */
    override fun getScreenTag(): String {
        return "SphPassportDashboard"
    }
}
