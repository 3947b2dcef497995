/*
 * Shows one insurance coverage report, passed in through the fragment arguments, together with
 * policy details fetched from the network. onCreate reads the report, onViewCreated sets up an
 * empty coverage list and the cancel and claim buttons, and onStart requests the partner's
 * policies on a background scheduler and fills the views on the main thread. Each onStart issues a
 * fresh request, and onStop disposes it. Tapping cancel opens a dialog activity whose callback may
 * dial a hotline or first ask for the call permission.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.insurance.model.InsuranceCoverage
import permissionrequest.PermissionRequester
import app.ui.FragmentFactory
import app.user.UserPreferences

import tracking.ClickTracker

import config.ApiConfig

import com.alsabex.selfcare.core.repository.ClientHolder
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import com.alsabex.selfcare.noncircles.ui.dialog.InsuranceCancelDialog
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.loadImage
import com.kddi.kdla.jp.R

import insurance.ui.CoverageAdapter

import mainscheduler.MainThreadSchedulers
import workschedulers.WorkSchedulers

import permissioncheck.SelfPermission

import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import io.reactivex.disposables.Disposable

class InsuranceCoverageInfoFragment : BaseFragment() {

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun onCancelInsuranceClick(fragment: InsuranceCoverageInfoFragment, view: View?) {
            ClickTracker.trackClick(view)

            val builder = InsuranceCancelDialog.CancelDialogState {
                val fragmentContext = fragment.getActivity()
                val hotLine = fragment.getString(R.string.hal_contact_number)
                if (!TextUtils.isEmpty(hotLine) && fragmentContext != null) {
                    // In a tel URI a raw "#" would begin a fragment and cut off the number, so
                    // each one is percent-encoded; for example "12#" becomes "12%23".
                    val sharp = Uri.encode("#")
                    val formattedHotLine = hotLine.replace("#", sharp)
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$formattedHotLine"))
                    // Without CALL_PHONE this branch only requests it and places no call in this
                    // pass.
                    if (SelfPermission.check(
                            fragmentContext,
                            Manifest.permission.CALL_PHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        PermissionRequester.requestPermissions(
                            fragmentContext,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            24
                        )
                    } else {
                        fragmentContext.startActivity(intent)
                    }
                }
            }
            val context = fragment.appContext
            // An Intent cannot carry the lambda, so it goes through the shared static INSTANCE,
            // and every click replaces the previous one.
            InsuranceCancelDialog.CancelDialogState.INSTANCE = builder
            val intent = Intent(context, InsuranceCancelDialog::class.java)
            // Android requires this flag when an activity is started from a non-activity context
            // such as the application context used here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Resolved lazily through Koin on first access, which happens in onStart.
     */
    private val clientHolder: ClientHolder by inject()
    /**
     * Each lookup runs on every access against the current view. Reading one while there is no
     * view gives null.
     */
    private val deviceModelView: TextView? get() = view?.findViewById<TextView?>(R.id.device_model)
    private val insuranceInfoView: TextView? get() = view?.findViewById<TextView?>(R.id.insurance_valid_info)
    private val coverageListView: RecyclerView? get() = view?.findViewById<RecyclerView?>(R.id.insurance_coverage_list)
    private val insuranceStatusInfo: TextView? get() = view?.findViewById<TextView?>(R.id.insrance_status_info)
    private val creditCardInfo: TextView? get() = view?.findViewById<TextView?>(R.id.insurance_credit_card_info)
    private val creditCardImage: ImageView? get() = view?.findViewById<ImageView?>(R.id.insurance_credit_card_image)
    private val insuranceAmountView: TextView? get() = view?.findViewById<TextView?>(R.id.insurance_amount_info)
    private val cancelInsurance: TextView? get() = view?.findViewById<TextView?>(R.id.fragment_insurance_cancel)
    private val claimInsurance: TextView? get() = view?.findViewById<TextView?>(R.id.fragment_insurance_claim)

    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onStart, so it exists
     * when the request result arrives.
     */
    private lateinit var adapter: CoverageAdapter
    /**
     * Holds the request from the latest onStart so onStop can cancel it.
     */
    private var policiesRequest: Disposable? = null

    /**
     * Stays null unless the host activity implements FragmentFactory.
     */
    var listener: FragmentFactory? = null
    lateinit var insuranceCoverageReport: InsuranceCoverageReport

    /**
     * Callers must pass a bundle holding an InsuranceCoverageReport under "coverage_report",
     * because onCreate requires it.
     */
    object InstanceFactory {
        @JvmStatic
        fun newInstance(argument: Bundle?): InsuranceCoverageInfoFragment {
            val insuranceCoverageInfoFragment = InsuranceCoverageInfoFragment()
            insuranceCoverageInfoFragment.arguments = argument
            return insuranceCoverageInfoFragment
        }
    }

    override fun getInitialMessage(): String {
        return "InsuranceCoverageInfoFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_insurance_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data: Bundle? = getArguments()
        // Throws if the arguments or the "coverage_report" entry are missing, so the fragment
        // cannot be created without a report.
        insuranceCoverageReport = data?.getParcelable<InsuranceCoverageReport>("coverage_report")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_insurance_coverage_report, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The report must carry a partner id, or the assertion throws before any request is made.
        policiesRequest = clientHolder
            .api
            .getInsurancePolicies(insuranceCoverageReport.insurancePartnerId!!)
            .subscribeOn(WorkSchedulers.background)
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({
                val policiesModel = it
                // a missing or non-zero result code is treated as an error
                if (policiesModel.code != 0) {
                    val fragContext: Context = appContext
                    val message = getString(R.string.dialog_error_message_unknown)
                    val title = fragContext.getString(R.string.dialog_error_title)
                    val config = CustomDialog.DialogConfig()
                    config.title = title
                    config.description = message
                    config.show(fragContext)
                } else {
                    val insurancePoliciesData = policiesModel.data

                    if (!insurancePoliciesData?.policies.isNullOrEmpty()) {
                        // Only the first policy is shown, and the amount is its currency and
                        // amount joined with no separator, such as "USD" and "12" giving "USD12".
                        val insurancePolicyDTO = insurancePoliciesData?.policies?.get(0)
                        insuranceAmountView?.text = insurancePolicyDTO?.currency + insurancePolicyDTO?.amount

                        val coverages: List<InsurancePoliciesModel.Data.Policy.Coverage>? = insurancePolicyDTO?.coverages
                        val coverageList: MutableList<InsuranceCoverage> = ArrayList<InsuranceCoverage>()

                        // A missing id falls back to ApiConfig.defaultId(), and a missing title or
                        // subtitle becomes an empty string.
                        coverages?.forEach {
                            coverageList.add(
                                InsuranceCoverage(
                                    it.id ?: ApiConfig.defaultId(),
                                    it.title ?: "",
                                    it.subTitle ?: ""
                                )
                            )
                        }

                        // The adapter's own list is cleared and refilled in place, then the whole
                        // list is redrawn; with no policies the previous list and amount remain.
                        val items: MutableList<InsuranceCoverage> = adapter.items

                        items.clear()
                        items.addAll(coverageList)
                        adapter.notifyDataSetChanged()

                    }
                    // Unlike the policy block above, the card and report fields are filled
                    // whenever the code is 0, even with no policies.
                    creditCardInfo?.text = String.format(
                        getString(R.string.credit_card_charging_info),
                        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).getMaskedCardNumber()
                    )

                    creditCardImage?.loadImage(
                        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).getCreditCardImagePath(),
                        R.drawable.src_change_cc_layered
                    )

                    // These three texts come from the report in the arguments, not from the
                    // network response.
                    insuranceStatusInfo?.text = insuranceCoverageReport.stateDescription
                    deviceModelView?.text = insuranceCoverageReport.deviceName
                    insuranceInfoView?.text = insuranceCoverageReport.expiryDate
                }
            }, {
                // Network or parsing failures show the same generic error dialog as a non-zero
                // code.
                val fragContext: Context = appContext
                val message = getString(R.string.dialog_error_message_unknown)
                val title = fragContext.getString(R.string.dialog_error_title)
                val config = CustomDialog.DialogConfig()
                config.title = title
                config.description = message
                config.show(fragContext)
            })
    }

    override fun onStop() {
        // Disposing before super.onStop stops a late result from updating views after the fragment
        // is stopped; the next onStart requests again.
        policiesRequest?.dispose()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentContext = requireContext()
        val coverageList = ArrayList<InsuranceCoverage>()
        // Starts empty; rows arrive only after the policies request in onStart succeeds.
        adapter = CoverageAdapter(fragmentContext, coverageList)

        coverageListView?.layoutManager = LinearLayoutManager(requireContext())
        coverageListView?.adapter = adapter
        adapter.notifyDataSetChanged()

        val insuranceStatus = insuranceCoverageReport.coverageStatus
        // Cancel and claim are made visible only for the INFORCE state; any other state leaves the
        // visibility set by the inflated layout.
        if (insuranceStatus == InsuranceDataModelConverter.InsuranceCoverageState.INFORCE) {
            cancelInsurance?.visibility = View.VISIBLE
            claimInsurance?.visibility = View.VISIBLE
        }

        cancelInsurance?.setOnClickListener {
            // Passes the tapped view so the click can be tracked before the dialog opens.
            onCancelInsuranceClick(this, it)
        }

        claimInsurance?.setOnClickListener {
            val claimContext = requireContext()
            claimContext.startActivity(
                Intent(
                    claimContext,
                    MakeClaimActivity::class.java
                ).apply {
                    // NEW_TASK matches how the cancel dialog is launched, so the claim screen
                    // opens the same way whatever context is used.
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
        }

    }

    override fun getScreenTag(): String {
        return "InsuranceCoverageInfoFragment"
    }

}
