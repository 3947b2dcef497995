package com.alsabex.selfcare.v2.insurance.view

import app.dispatch2.ActionListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceHomeViewModel
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkRouter.DeeplinkContainer
import dialog.SphereDialogFragment
import extensions.showDialog
import org.koin.android.ext.android.inject
import insurance.tracking.AnalyticsTracker

internal class InsuranceHomeFragment : MVVMBaseFragment() {

    /**
     * Resolved lazily through Koin on first access; the same instance is returned by getViewModel
     * so the base fragment and this class share one view model.
     */
    private val viewModel: InsuranceHomeViewModel by inject()
    val analytics: AnalyticsTracker by inject()

    override fun getInitialMessage() = "InsuranceHomeFragment"

    override fun getScreenTag() = "InsuranceHomeFragment"

    override fun getViewModel(): BaseViewModel<*> = viewModel

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            100, 200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.refresh(false)
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Set in onAttach from the host context, so it must not be read before the fragment is
     * attached.
     */
    lateinit var hostListener: DeeplinkContainer
    var listener: ActionListener? = null

    /**
     * These adapters are created in onViewCreated and filled by the state observer; the safe calls
     * in the observer skip any adapter that is still null.
     */
    private var unknownHomeAdapter: UnknownHomeAdapter? = null
    private var planAdapter: AddonTileHandler? = null
    private var manageAdapter: ManageAdapter? = null
    private var featuresAdapter: FeaturesAdapter? = null

    private lateinit var wantButton: Button
    private lateinit var registeredHome: View
    private lateinit var unregisteredHome: View
    private lateinit var featureTitleLabel: TextView
    private lateinit var infoLabel: TextView
    private lateinit var faqLabel: TextView
    private lateinit var introImage: ImageView
    private lateinit var registeredHomeTitle: TextView
    private lateinit var myPlanTitle: TextView
    private lateinit var manageTitle: TextView
    private lateinit var sumInsuredTitle: TextView
    private lateinit var learnMore: TextView
    private lateinit var restartSubsTitle: TextView
    private lateinit var planList: RecyclerView
    private lateinit var manageList: RecyclerView
    private lateinit var featuresListInsuranceHome: RecyclerView
    private lateinit var featuresListInsuranceUnknownHome: RecyclerView

    private lateinit var termsConditionText: TextView
    private lateinit var restartCard: CardView
    private lateinit var restartSubsBtn: Button

    /**
     * Both casts throw ClassCastException if the hosting context does not implement
     * DeeplinkContainer and ActionListener, so the host activity must implement both.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostListener = context as DeeplinkContainer
        listener = context as ActionListener
    }

    /**
     * The inflated layout is passed through createView together with the view model, so the base
     * fragment wraps the root view that this fragment returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, inflater.inflate(R.layout.fragment_insurance_home, container, false), container, viewModel)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every lateinit view is bound here before the observer and adapters use them; reading one
        // before onViewCreated throws UninitializedPropertyAccessException.
        wantButton = view.findViewById(R.id.wantButton)
        registeredHome = view.findViewById(R.id.registered_home)
        unregisteredHome = view.findViewById(R.id.unregistered_home)
        featureTitleLabel = view.findViewById(R.id.featureTitleLabel)
        infoLabel = view.findViewById(R.id.info)
        faqLabel = view.findViewById(R.id.faq)
        introImage = view.findViewById(R.id.introImage)
        registeredHomeTitle = view.findViewById(R.id.registered_home_title)
        myPlanTitle = view.findViewById(R.id.my_plan_title)
        manageTitle = view.findViewById(R.id.manage_title)
        sumInsuredTitle = view.findViewById(R.id.sum_insured_title)
        learnMore = view.findViewById(R.id.learn_more)
        restartSubsTitle = view.findViewById(R.id.restart_subs_title)
        planList = view.findViewById(R.id.plan_list)
        manageList = view.findViewById(R.id.manage_list)
        featuresListInsuranceHome = view.findViewById(R.id.features_list)
        featuresListInsuranceUnknownHome = view.findViewById(R.id.featuresList)
        termsConditionText = view.findViewById(R.id.termsConditionText)
        restartCard = view.findViewById(R.id.restart_card)
        restartSubsBtn = view.findViewById(R.id.restart_subs_btn)

        analytics.trackScreenView()

        unknownHomeAdapter = UnknownHomeAdapter()

        // The tile listener shows an info dialog; a null title or message falls back to the
        // generic "oops" and unknown-error strings, so the dialog never shows empty text.
        planAdapter = AddonTileHandler(object : AddonTileHandler.Listener {
            override fun onInfoClick(title: String?, message: String?) {
                val dialog = SphereDialogFragment.make {
                    this.title = title ?: getString(R.string.oops)
                    this.message = message ?: getString(R.string.dialog_error_message_unknown)
                    this.positiveButton = getString(R.string.lbl_got_it)
                }
                this@InsuranceHomeFragment.showDialog(dialog, "SphereDialogFragment")
            }
        })

        // Each tapped manage item is tracked by its trackingId first, then its action is forwarded
        // to the host listener with no extra payload; nothing is forwarded if no listener is set.
        manageAdapter = ManageAdapter { item ->
            analytics.trackItemClick(item.trackingId)
            listener?.onActionResult(item.action, null)
        }

        featuresAdapter = FeaturesAdapter()

        wantButton.setOnClickListener(SwitchClickListener(11, this))

        // Each state emission picks one of the two layouts: the unregistered home when status is
        // "unavailable", otherwise the registered home.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            when {
                // The comparison is case-sensitive, and a null status compares as not equal, so
                // for example a status of null or "Unavailable" falls through to the registered
                // branch.
                it.content?.status.equals("unavailable", false) -> {
                    analytics.trackUnavailable()
                    registeredHome.visibility = View.GONE
                    unregisteredHome.visibility = View.VISIBLE
                    // Text fields keep their previous values when the feature section is absent,
                    // because they are only written inside this let.
                    it.content?.section?.feature?.let { feature ->
                        featureTitleLabel.text = feature.title
                        infoLabel.text = feature.info
                        faqLabel.text = feature.faq
                        wantButton.text = feature.wantButtonText
                    }
                    it.content?.section?.terms?.button?.let { button ->
                        termsConditionText.text = button.title
                        termsConditionText.setOnClickListener(ActionButtonClickListener(this@InsuranceHomeFragment, button))
                    }

                    // The list is cleared before refilling, so a missing benefits list leaves the
                    // adapter empty instead of showing stale rows from an earlier emission.
                    unknownHomeAdapter?.apply {
                        items.clear()
                        it.content?.section?.benefits?.let { list -> items.addAll(list) }
                        notifyDataSetChanged()
                    }

                    (Glide.with(introImage) as GlideRequestManager).load(it.content?.section?.images?.get(2)?.url)
                        .placeholder(R.drawable.refer_card_bg)
                        .into(introImage)
                }
                else -> {
                    // In the registered branch all three adapters are refilled on every emission,
                    // even when the section itself is null, which empties them in that case.
                    unregisteredHome.visibility = View.GONE
                    registeredHome.visibility = View.VISIBLE
                    planAdapter?.apply {
                        items.clear()
                        it.content?.section?.plan?.items?.let { list -> items.addAll(list) }
                        notifyDataSetChanged()
                    }

                    manageAdapter?.apply {
                        items.clear()
                        it.content?.section?.manage?.items?.let { list -> items.addAll(list) }
                        notifyDataSetChanged()
                    }

                    featuresAdapter?.apply {
                        items.clear()
                        it.content?.section?.sumInsured?.items?.let { list -> items.addAll(list) }
                        notifyDataSetChanged()
                    }

                    // Titles, analytics and the restart card are only touched when a section is
                    // present; without one the previous texts and card visibility stay as they
                    // were.
                    if (it.content?.section != null) {
                        analytics.trackRegistered()

                        registeredHomeTitle.text = it.content?.section?.feature?.title
                        myPlanTitle.text = it.content?.section?.plan?.title
                        manageTitle.text = it.content?.section?.manage?.title
                        sumInsuredTitle.text = it.content?.section?.sumInsured?.title
                        learnMore.text = it.content?.section?.feature?.faq

                        val termsandCondition = it.content?.section?.terms?.button?.action
                        // The learn-more label is wired to the terms button's action; the action
                        // may be null, and it is passed to ActionClickListener as is.
                        learnMore.setOnClickListener(ActionClickListener(this@InsuranceHomeFragment, termsandCondition))

                        // This block fills the restart card's button text, the HTML-converted
                        // title and the click handler whenever restart data exists.
                        if(it.content?.section?.restart==null) {
                            restartCard.visibility = View.GONE
                        }else{
                            restartCard.visibility = View.VISIBLE
                            restartSubsBtn.text = it.content?.section?.restart?.button?.title
                            restartSubsTitle.text = it.content?.section?.restart?.text?.let { it1 ->
                                SpannableTextFactory.htmlToSpanned(
                                    it1
                                )
                            }
                            restartSubsBtn.setOnClickListener(InsuranceHomeClickListener(this@InsuranceHomeFragment))
                        }

                        // This status check runs after the restart block and sets the card's final
                        // visibility: shown only for "unsubscribed" (case-sensitive), hidden for
                        // every other status, even when restart data exists.
                        if(it.content?.status.equals("unsubscribed", false)){
                            restartCard.visibility = View.VISIBLE
                        }else{
                            restartCard.visibility = View.GONE
                        }
                    }

                }
            }
                // The fragment arguments are replaced on every emission with the product id, the
                // formatted insurance value and the confirmation label; a missing field is stored
                // as a null string.
                val bundle = Bundle().apply {
                putString("insurance_product_id",it.content?.insurance?.detail?.id)
                putString("insurance_value", it.content?.insurance?.detail?.value?.currency?.format(false))
                putString("insurance_confirmation_label",it.content?.section?.feature?.confirmationLabel)

            }
            arguments = bundle

        })

        // Lists are attached after the observer is registered; LiveData only delivers once the
        // view lifecycle is started, by which time every adapter and layout manager is in place.
        featuresListInsuranceUnknownHome.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(activity)
        featuresListInsuranceUnknownHome.adapter = unknownHomeAdapter

        planList.adapter = planAdapter
        planList.layoutManager = LinearLayoutManager(activity)

        manageList.adapter = manageAdapter
        // The manage items are laid out three per row.
        manageList.layoutManager = GridLayoutManager(activity, 3)

        featuresListInsuranceHome.adapter = featuresAdapter
        featuresListInsuranceHome.layoutManager = LinearLayoutManager(activity)

        // Called last so the first state produced by the view model arrives after the observer and
        // all lists are set up.
        viewModel.refresh(false)
    }
}
