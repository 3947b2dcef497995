/*
 * Drives a card dashboard screen by observing the shared home view model's dashboard and card
 * LiveData and its own transactions view model, and rewriting buttons, texts and visibility on
 * each emission. Click handlers are wired once in onCreateView, but the cvv button's listener is
 * removed while the card has a countdown and restored when it ends. A "tutorial_cards" entry in
 * params opens an onboarding dialog once the screen is visible, and that dialog reports back
 * through onActivityResult under the same request code. The bottom sheet holding the transactions
 * list tells the home view model whether it is collapsed and tracks list views on expand.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.quilt.adapter.cadapters.ViewClickHandler
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.onboarding.OnboardingFragment2
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kddi.kdla.jp.R
import databinding.BaseFragment2
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionsViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.TransactionAdapter
import app.progressanim.ClickDispatcher
import jalvanix.CardTopupTracker
import jalvanix.TransactionTracker
import app.util.AppUtils

class SphereDashboardFragment : BaseFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned in onCreateView; the observers, bindCardActionButton and onViewCreated all touch
     * it, so none may run before that or the lateinit access throws.
     */
    lateinit var binding: BaseFragment2
    /**
     * Activity-scoped through Koin, so dashboard, card and isSheetCollapsed values are shared with
     * other fragments of the same activity.
     */
    val homeViewModel: SphereHomeViewModel by sharedViewModel()
    @get:JvmName("trackerDelegate") // getTracker() is the screen's own
    val tracker: CardTopupTracker by inject()
    private val cardTracker: TransactionTracker by inject()
    /** The sheet's transactions list. */
    val transactionsViewModel: SphereTransactionsViewModel by viewModel()
    @JvmField
    var host: FragmentFactory? = null

    override fun getInitialMessage(): String  = ""

    /**
     * Only the value "passport" opens a screen, but any "next" value is removed so a later params
     * change does not act on it again.
     */
    override fun onParamsChanged() {
        params?.getString("next")?.let {
            when (it) {
                "passport" -> host?.openScreen(12018, false, null)
            }
            params?.remove("next")
        }
    }

    fun showTutorialDialog() {
        // Called from setUserVisibleHint and from every visible dashboard emission; removing
        // "tutorial_cards" after showing makes later calls find nothing, so the dialog is not
        // opened twice for the same params.
        if (!userVisibleHint) return
        params?.getParcelableArrayList<Parcelable>("tutorial_cards")?.let {
            val dialog = OnboardingFragment2()
            val arguments = Bundle()
            arguments.putParcelableArrayList("tutorial_cards",it)
            dialog.arguments = arguments
            // This request code must match the check in onActivityResult for the dialog's result
            // to dismiss it.
            dialog.setTargetFragment(this, 1006)
            AppUtils.showDialogIfAdded(this, dialog, "TutorialDialogFragment")
            params?.remove("tutorial_cards")
        }
    }

    /**
     * Null until cardLiveData has a value.
     */
    val selectedCardType
        get() = homeViewModel.cardLiveData.value?.type

    fun bindCardActionButton() {
        // The only place the cvv button gets a listener, used at view creation and again whenever
        // the card has no countdown.
        binding.cvvButton.setOnClickListener(ScreenClickListener(14, this))
        binding.cvvButton.isClickable = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == 1006) {
            val dialog = fragmentManager?.findFragmentByTag("TutorialDialogFragment")
            // The dialog is dismissed only on RESULT_OK and only if it is still found under its
            // tag; other request codes go to the superclass.
            if(resultCode == Activity.RESULT_OK && dialog != null) {
                (dialog as DialogFragment).dismiss()
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FragmentFactory
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        showTutorialDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_dashboard, container, false)
        homeViewModel.dashboardLiveData.observe(viewLifecycleOwner, Observer {
            // A null or hidden dashboard leaves every view as the previous emission set it.
            if(it != null && it.isVisible) {
                // Only FULFILLMENT_FAILED shows the failure view and only FULFILLMENT_COMPLETED
                // enables top-up; any other status hides the one and disables the other.
                binding.fulfillmentFailedView.visibility = if(it.status == Dashboard.Status.FULFILLMENT_FAILED) View.VISIBLE else View.GONE
                binding.topUpButton.isEnabled = it.status == Dashboard.Status.FULFILLMENT_COMPLETED
                binding.addFundsButton.isEnabled = it.isEnabled
                showTutorialDialog()
                binding.balanceText.text = it?.currency?.format(false)
                binding.currencyCodeText.text = it?.forex?.currency?.code
                binding.titleText.text = it?.title
            }
        })
        homeViewModel.cardLiveData.observe(viewLifecycleOwner, Observer { card ->
            binding.cardLayout.setCard(card)
            // Hidden only for a card that is both non-virtual and not deleted: a physical active
            // card hides it, a physical deleted card shows it.
            binding.topUpButton.visibility =
                if (card.type != Card.Type.VIRTUAL && card.status != Card.Status.DELETED) View.GONE else View.VISIBLE
            binding.cvvButton.isEnabled = when (card.status) {
                Card.Status.DELETED, Card.Status.LOCKED -> false
                else -> true
            }
            // While a countdown exists the button has no listener and is not clickable and shows
            // the remaining time instead of the action label.
            if (card.cvvCountdown != null) {
                binding.cvvButton.setOnClickListener(null)
                val remainingMillis = card.cvvCountdown?.remainingMillis ?: 0L
                if (isAdded) {
                    // Remaining countdown shown as minutes and seconds
                    val totalSeconds = (remainingMillis + 1000) / 1000
                    val seconds = totalSeconds % 60
                    binding.cvvButton.text = getString(
                        R.string.countdown_mins_seconds,
                        (totalSeconds % 3600 / 60).toInt(),
                        seconds.toInt()
                    )
                }
                binding.cvvButton.isClickable = false
            } else {
                // Restores the listener removed while the countdown ran.
                bindCardActionButton()
                binding.cvvButton.text = getString(R.string.sphere_card_action_cvv)
                binding.cvvButton.isClickable = true
            }
            // Alerts are available only for an ACTIVE card.
            binding.cardAlertsButton.isEnabled = card.status == Card.Status.ACTIVE
            // Any type other than PHYSICAL is tracked as VIRTUAL, the same split used when the
            // sheet expands.
            if (card.type == Card.Type.PHYSICAL) {
                getTracker().trackViewDashboard(CardType.PHYSICAL)
            } else {
                getTracker().trackViewDashboard(CardType.VIRTUAL)
            }
        })
        // A tapped transaction opens its detail over the dashboard.
        transactionsViewModel.transactions.observe(viewLifecycleOwner, Observer {
            // The adapter is rebuilt on every list emission; a tap passes the transaction and the
            // selected card type's key, which is null if no card has arrived yet.
            binding.transactionsList.adapter = TransactionAdapter(it) { transaction, _ ->
                host?.createFragmentForAddingToStack("SphereTransactionDetailFragment", SphereTransactionDetailFragment().apply {
                    arguments = Bundle().apply { putParcelable("x-transaction", transaction); putString("x-type", selectedCardType?.key) }
                })
            }
        })
        // Loading only when there is no value yet lets a recreated view reuse a list the
        // fragment-scoped view model already holds.
        if (transactionsViewModel.transactions.value == null) transactionsViewModel.load()
        binding.currencyCodeText.setOnClickListener(ActionClickListener(15, this))
        // Wired before the first card emission, which may then remove it if a countdown is
        // running.
        bindCardActionButton()
        binding.topUpButton.setOnClickListener(DispatchClickListener(16, this))
        binding.addFundsButton.setOnClickListener(ViewClickDispatcher(15, this))
        binding.cardAlertsButton.setOnClickListener(ClickDispatcher(15, this))

        binding.managePinButton.setOnClickListener(DispatchingClickListener(13, this))

        binding.changePasswordButton.setOnClickListener(netflix.ClickDispatcher(14, this)) // the redelivery (12017)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet cannot be hidden and starts collapsed; only the expanded and collapsed states
        // are handled, so dragging and settling leave isSheetCollapsed unchanged.
        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        sheetBehavior.isHideable = false
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {

                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        val cardType = selectedCardType
                        if (cardType != null) {
                            if (cardType == Card.Type.PHYSICAL) {
                                cardTracker.trackViewTransactionList(CardType.PHYSICAL)
                            } else {
                                cardTracker.trackViewTransactionList(CardType.VIRTUAL)
                            }
                        }
                        // postValue delivers on the main thread later, so observers see the change
                        // after this callback returns.
                        homeViewModel.isSheetCollapsed.postValue(false)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED ->{
                        homeViewModel.isSheetCollapsed.postValue(true)
                    }
                }
            }
        })
        // Fragment arguments, when present, replace params, which showTutorialDialog and
        // onParamsChanged read.
        arguments?.let {
            params = it
        }

        binding.cardLayout.apply {

            // The qualified this is needed because inside apply the receiver is cardLayout, not
            // the fragment.
            activateCardButton.setOnClickListener(ViewClickHandler(11, this@SphereDashboardFragment))
        }

    }



    override fun getScreenTag(): String {
        return "SphereDashboardFragment"
    }

    /**
     * The tracker property's getter is renamed with JvmName so its generated getTracker() does not
     * clash on the JVM with this method.
     */
    fun getTracker(): CardTopupTracker {
        return tracker
    }


}
