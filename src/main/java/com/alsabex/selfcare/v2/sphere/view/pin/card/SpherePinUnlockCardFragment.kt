/*
 * Asks for the user's PIN before unlocking a card. bindContent copies the "x-card" argument into
 * the view model's lateinit mCard, which must happen before the view model's unlock request reads
 * it. After a valid PIN, the view model's refresh leads to an unlocked card on cardLiveData. The
 * observer forwards that card to the target fragment with request code 1004 and RESULT_OK, then
 * navigates back.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.kddi.kdla.jp.R
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import sphere.SphereStore
import toast.ToastHelper
import app.ui.FragmentFactory

/**
 * Sphere PIN fragment for unlocking a card
 */

class SpherePinUnlockCardFragment : SpherePinBaseFragment() {

    /**
     * Set in onAttach only when the host context implements FragmentFactory; otherwise it stays
     * null.
     */
    var listener: FragmentFactory? = null
    val viewModelLazy = viewModel<SpherePinUnlockCardViewModel>()
    val cardServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SphereStore>() }

    override fun getScreenTag(): String = "SpherePinUnlockCardFragment"
    override fun getViewModel(): SpherePinUnlockCardViewModel = viewModelLazy.value
    override fun getInitialMessage(): String = ""

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)

        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        // Throws IllegalStateException when the argument is missing, so the screen never continues
        // without a card.
        getViewModel().mCard = arguments?.getParcelable<Card>("x-card")
                ?: throw IllegalStateException("Card must not be null!")

        // Every card emission is treated as a finished unlock and sends the result to the target
        // fragment.
        getViewModel().cardLiveData.observe(this, Observer { card ->
            val intent = Intent().putExtra("x-card", card)
            targetFragment?.onActivityResult(1004, Activity.RESULT_OK, intent)
            activity?.onBackPressed()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 100 with RESULT_OK forwards the card currently held in cardLiveData, which is
        // null if no unlock has published one yet.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // unlock card
            val intent = Intent().putExtra("x-card", getViewModel().cardLiveData.value)
            targetFragment?.onActivityResult(1004, Activity.RESULT_OK, intent)
            activity?.onBackPressed()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun doInvalidPinNavigation() {
        // An invalid PIN only shows a toast; the screen stays open so the user can retry.
        activity?.let { ToastHelper.show(R.string.sphere_unlock_pin_invalid, it) }
    }

    override fun doValidPinNavigation() {
        getViewModel().refresh(true)
    }

    override val pinViewModel: PinViewModel<*>
        get() = getViewModel()

    /**
     * Read from SphereStore on every call rather than cached in this fragment.
     */
    override fun getStoredPin(): String? = cardServiceLazy.value.pin

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentFactory
    }

    object Factory {
        fun newInstance(extras: Bundle?) = SpherePinUnlockCardFragment().apply {
            arguments = extras
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
