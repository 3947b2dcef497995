/*
 * Hosts the card's account options and carries out each tap. The activity-shared
 * SphereHomeViewModel feeds the options list, while this screen's own SphereManageAccountViewModel
 * holds the card that taps act on and the state that carries card updates. Lock goes straight to
 * the server through setCardStatus. Unlock and both PIN changes open a screen under request 1004
 * with this fragment as target, and a lost card opens a dialog. A card coming back from either the
 * server or a 1004 result becomes a CardLoaded state.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ScreenHost
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentLiveDataObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentStateObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinAccountChangeFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardChangeFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The card's manage-account screen: its options list, built from the home's card (telco
 * FragmentLiveDataObserver 8), and what each option opens; a lock or an unlock comes back as the
 * card's new state (telco FragmentStateObserver's last branch).
 */
class SphereManageAccountFragment : BaseFragment() {

    val viewModel by viewModel<SphereManageAccountViewModel>()
    val sphereHomeViewModel by sharedViewModel<SphereHomeViewModel>()
    /**
     * Created in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var _adapter: AccountOptionsAdapter

    override fun getScreenTag(): String = "SphereManageAccountFragment"

    override fun getInitialMessage(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sphere_manage_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _adapter = AccountOptionsAdapter(get(), ::onOptionClick)
        view.findViewById<RecyclerView>(R.id.rvOptions).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = _adapter
        }
        // Both observers are tied to the view lifecycle, so they stop with the view and are
        // registered again on each onViewCreated.
        sphereHomeViewModel.cardLiveData.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 8))
        viewModel.state.observe(viewLifecycleOwner, FragmentStateObserver(this, 4))
    }

    private fun onOptionClick(option: AccountOption.Option, args: Bundle?, position: Int?) {
        // Without a card there is nothing to act on, so every option is ignored until the view
        // model holds one.
        val card = viewModel.card ?: return
        // Screens that change the card receive it under "x-card", and onActivityResult reads the
        // updated card back under the same key.
        val cardArgs = Bundle().apply { putParcelable("x-card", card) }
        when (option) {
            AccountOption.Option.LOCK_CARD -> viewModel.setCardStatus(card, "lock")
            AccountOption.Option.UNLOCK_CARD -> open(SpherePinUnlockCardFragment.Factory.newInstance(cardArgs))
            // The lost-card dialog gets no target, so nothing it does returns through
            // onActivityResult here.
            AccountOption.Option.LOST_CARD -> SphereLostCardDialog().show(parentFragmentManager, "SphereLostCardDialog")
            AccountOption.Option.CHANGE_CARD_PIN -> open(SpherePinCardChangeFragment.Factory.newInstance(cardArgs))
            // Changing the account PIN needs no card, so that screen gets no arguments.
            AccountOption.Option.CHANGE_ACCT_PIN -> open(SpherePinAccountChangeFragment.Factory.newInstance(null))
            else -> {}
        }
    }

    /** Shows the option's screen over this one; what it reports comes back here (1004: the unlocked card). */
    private fun open(screen: Fragment) {
        screen.setTargetFragment(this, 1004)
        (activity as? ScreenHost)?.moveTo(screen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val card = data?.getParcelableExtra<Card>("x-card")
        // Only a 1004 result with RESULT_OK and a card updates the state, for example an unlock
        // screen returning its card. A cancelled result, another request code or a missing card
        // goes to the base handling.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK && card != null) {
            viewModel.state.value = SphereManageAccountViewModel.State.CardLoaded(card)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
