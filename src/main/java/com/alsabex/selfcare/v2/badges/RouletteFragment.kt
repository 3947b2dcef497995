/*
 * Shows a roulette reward challenge and switches between a spin-wheel layout and a result card,
 * based on the status of the first challenge in the response. On view creation it asks the view
 * model for challenge progress. For an unclaimed challenge it fills the wheel with benefit titles
 * and tells it which slice to land on; when the wheel stops, a claim request for the allocated
 * benefit goes back to the view model. A fresh claim result and an already-claimed benefit both
 * end in showResult, which fills the card and binds its button to the benefit's action. Navigation
 * and web actions go to the host through actionListener, which is set on attach and cleared on
 * detach.
 */
package com.alsabex.selfcare.v2.badges

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.rewards.ChallengesResponse
import com.alsabex.commonui.views.RouletteView
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import app.rewards.ChallengeClaimRequest
import popup.PopupEvents
import org.koin.androidx.viewmodel.ext.android.viewModel

class RouletteFragment : MVVMBaseFragment() {

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getViewModel()
     * override below.
     */
    @get:JvmName("getRouletteViewModel")
    val viewModel: RouletteViewModel by viewModel<RouletteViewModel>()

    /**
     * These views are bound in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spin_layout : ConstraintLayout
    lateinit var result_layout : ConstraintLayout
    lateinit var scroll_view : NestedScrollView
    lateinit var vRoulette: RouletteView
    /**
     * Two terms icons with different layout ids both open the same terms page.
     */
    lateinit var btnTermsCondition: ImageView
    lateinit var btn_terms_Condition: ImageView
    lateinit var btn_Spin: ImageView
    lateinit var resultTitle: TextView
    lateinit var resultSubtitle: TextView
    lateinit var resultDescription: TextView
    lateinit var voucherCode : TextView
    lateinit var btncopyCode : Button
    lateinit var productImage : ImageView
    lateinit var attemptedLeft: TextView
    /**
     * Holds the allocated benefit from the latest unclaimed response. It decides whether a spin
     * click animates the wheel or claims directly, and it supplies the businessId for the claim
     * request.
     */
    private var selectedBenefit : RewardBenefit? = null
    /**
     * Feeds the wheel slices and the lookup of the target slice index.
     */
    private var rewardBenefits: List<RewardBenefit>? = null
    override var actionListener: ActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is a safe cast. A host that is not an ActionListener leaves this null, so the terms
        // and result-button clicks then do nothing.
        actionListener = context as? ActionListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity after detach.
        actionListener = null
    }

    override fun getScreenTag(): String {
        return "RouletteFragment"
    }

    override fun getViewModel() = viewModel

    override fun getInitialMessage(): String = "RouletteFragment"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_roulette, container, false)
        // The inflated layout and the view model are handed to the base class, which builds the
        // returned view.
        return createView(inflater, view, container, viewModel)

    }


    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissing a popup tied to this fragment triggers onPopupDismiss, which navigates back.
        PopupEvents.forFragment(this).observeDismiss(::onPopupDismiss, this)
        // A clickable root consumes touches, so they do not fall through to views underneath the
        // fragment.
        view.isClickable = true

        spin_layout = view.findViewById(R.id.spin_win_layout)
        result_layout = view.findViewById(R.id.result_layout)
        scroll_view = view.findViewById(R.id.result_scroll_view)
        vRoulette = view.findViewById(R.id.vRoulette)
        btnTermsCondition = view.findViewById(R.id.btn_terms_condition)
        btn_Spin = view.findViewById(R.id.spin)
        attemptedLeft = view.findViewById(R.id.rewards_attempts)
        resultTitle = view.findViewById(R.id.title)
        resultSubtitle = view.findViewById(R.id.description)
        productImage = view.findViewById(R.id.product_img)
        resultDescription = view.findViewById(R.id.product_desc)
        voucherCode = view.findViewById(R.id.voucher_code)
        btncopyCode = view.findViewById(R.id.action_next)
        btn_terms_Condition = view.findViewById(R.id.btn_terms)
        btnTermsCondition.setOnClickListener {
            openTermsPage()
        }
        vRoulette.setOnClickListener {

        }

        btn_terms_Condition.setOnClickListener {
            openTermsPage()
        }
        // The request is made before observing. LiveData keeps its latest value and delivers it
        // once the observer is active, so an early result is not lost.
        viewModel.getChallangeProgress()
        viewModel.challengesLiveData.observe(viewLifecycleOwner) { challengesResponse ->
            challengesResponse.result?.let { result ->
                when (result.challenges?.firstOrNull()?.status) {
                    // Unclaimed shows only the spin layout and hides both result containers.
                    ChallengesResponse.Status.Unclaimed -> {
                        spin_layout.visibility = View.VISIBLE
                        scroll_view.visibility = View.GONE
                        result_layout.visibility = View.GONE

                        val challenge = result.challenges?.firstOrNull()
                        rewardBenefits = challenge?.reward?.benefits
                        val attempts = result.challenges?.firstOrNull()?.reward?.attemptsLeft
                        attemptedLeft.visibility = View.VISIBLE
                        attemptedLeft.text = attempts
                        selectedBenefit = result.challenges?.firstOrNull()?.reward?.allocatedBenefit
                        // Wheel data and the predetermined slice are set only when a benefit is
                        // allocated. Otherwise the wheel keeps whatever data it already had.
                        selectedBenefit?.let { selected ->
                            val index = viewModel.getIndexOfTargetBenefit(rewardBenefits, selected)
                            // Null titles become empty slices, so the slice positions match the
                            // benefit list. For example, benefits [A, untitled, C] give three
                            // slices: "A", "", "C".
                            val rewardTitles = rewardBenefits?.map { RouletteView.Item(sliceText = it.title.orEmpty()) }
                                ?.toCollection(ArrayList())
                            if (rewardTitles != null) {
                                vRoulette.setData(rewardTitles)
                            }
                            vRoulette.predeterminedNumber = index
                        }
                        // Runs when the wheel finishes rotating. If no benefit is allocated, the
                        // request stays null and handleAction receives null.
                        vRoulette.setPieRotateListener {
                            var finishedWheelSpinRequest: ChallengeClaimRequest? = null

                            // selectedBenefit is read when the spin ends, so it reflects the most
                            // recent response, not the one in place when the listener was set.
                            selectedBenefit?.let {
                                val selectedChallengeId =
                                    result.challenges?.firstOrNull()?.id!!
                                val businessId = it.businessId
                                finishedWheelSpinRequest =
                                    ChallengeClaimRequest(businessId, selectedChallengeId)
                            }
                            viewModel.handleAction(finishedWheelSpinRequest)
                        }
                    }

                    // Claimed skips the wheel and shows the stored claimed benefit. A null benefit
                    // leaves the result card unfilled.
                    ChallengesResponse.Status.Claimed -> {
                        spin_layout.visibility = View.GONE
                        scroll_view.visibility = View.VISIBLE
                        result_layout.visibility = View.VISIBLE
                        val claimedBenefit =
                            result.challenges?.firstOrNull()?.claimedBenefit
                        showResult(claimedBenefit)
                    }

                    else -> {

                    }
                }
                // Re-bound on every emission, so a click always reads the latest response. If the
                // first action is flagged isEnabledError, the dialog is shown instead of a claim.
                // With an allocated benefit the wheel spins to it (after the challenge's error and
                // expiry checks) and the rotate listener claims it; without one the claim is sent.
                btn_Spin.setOnClickListener {
                    if (result.challenges?.firstOrNull()?.actions?.firstOrNull()?.isEnabledError == true) {
                        showErrorDialog(
                            result.challenges?.firstOrNull()?.actions?.firstOrNull()?.dialogTitleText,
                            result.challenges?.firstOrNull()?.actions?.firstOrNull()?.dialogContentText,
                            result.challenges?.firstOrNull()?.actions?.firstOrNull()?.action != null,
                            result.challenges?.firstOrNull()?.actions?.firstOrNull()?.positiveButtonErrorText
                        )
                    } else if (selectedBenefit != null) {
                        RouletteClickListener(result, this).onClick(it)
                    } else {
                        viewModel.claimRoulette(
                            result.challenges?.firstOrNull()
                                ?.id ?: ""
                        )

                    }
                }
            }
        }
        // Every error emitted by the view model opens an exception dialog with a close label.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showExceptionDialog(
                getString(R.string.close),
                error
            )
        }

        // Only a non-null claimResponse switches to the result view; an emission without one is
        // ignored.
        viewModel.claimLiveData.observe(viewLifecycleOwner) { claimedBenefit ->
            val rewardBenefit = claimedBenefit.claimResponse
            rewardBenefit?.let {
                spin_layout.visibility = View.GONE
                scroll_view.visibility = View.VISIBLE
                result_layout.visibility = View.VISIBLE

                showResult(it)
            }
        }
    }

    private fun onPopupDismiss() {
        // Dismissing the popup leaves this screen through the activity's back handling.
        requireActivity().onBackPressed()
    }

    /**
     * Builds a dashboard dialog from the action's error texts and shows it on the activity's
     * fragment manager. If the fragment has no activity, nothing is shown.
     */
    fun showErrorDialog(
        dialogTitle: String?,
        dialogContent: String?,
        isActionEnable: Boolean,
        positiveButtonText: String?
    ) {
        val errorAction =
            Action("error_popup_action")

        val bottomSheetDialogFragment =
            DashboardDialogFragment.Builder.create {
                title = dialogTitle
                message = dialogContent
                // The error action is attached only when the source action carried an action of
                // its own.
                if (isActionEnable) {
                    action = errorAction
                }
                // Without server text, the positive button falls back to the close string.
                this.positiveButtonText = positiveButtonText
                    ?: resources.getString(R.string.close)
            }
        activity?.let { it1 ->
            bottomSheetDialogFragment.show(
                it1.supportFragmentManager,
                "DashboardDialogFragment"
            )
        }
    }

    internal fun openTermsPage() {
        // Only the URL is filled in; the other web-view fields stay null.
        val webView = Action.WebView(
            null,
            "https://mobile.example/roulette_terms_2023/",
            null,
            null
        )
        val data = Action.Data(
            null,
            webView
        )
        // Wrapped as a web_view action and forwarded to the host. Nothing opens when no listener
        // is attached.
        val action = Action("web_view", data)
        actionListener?.onActionResult(
            action,
            null
        )
    }

    private fun showResult(rewardBenefit: RewardBenefit?) {
        // A null benefit leaves every result field as it was.
        rewardBenefit?.let {
            resultTitle.text = it.title
            resultSubtitle.text = it.subtitle
            resultDescription.text = it.description
            val voucher = it.voucherCode
            // The voucher view is made visible only when a code exists. It is never hidden here,
            // so its visibility otherwise comes from the layout.
            if (voucher != null) {
                voucherCode.visibility = View.VISIBLE
                voucherCode.text = voucher
            }

            val imgUrl = it.imageUrl
            // The image is loaded with Glide using the fragment's context and is hidden when the
            // benefit has no URL.
            if (imgUrl != null) {
                Glide.with(requireContext()).load(imgUrl).into(productImage)
                productImage.visibility = View.VISIBLE
            } else {
                productImage.visibility = View.GONE
            }
            val data = it.action?.data
            val actionData = data?.copyToClipboard
            // Without copyToClipboard data, the button is relabelled "back"; otherwise it keeps
            // its layout text.
            if (actionData == null) {
                btncopyCode.text = (getString(R.string.back))
            }
            // The button always forwards the benefit's own action, whatever its label says. That
            // action may be null.
            btncopyCode.setOnClickListener {
                actionListener?.onActionResult(
                    rewardBenefit.action,
                    null
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only delegates to the base implementation; this screen handles no activity results.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
