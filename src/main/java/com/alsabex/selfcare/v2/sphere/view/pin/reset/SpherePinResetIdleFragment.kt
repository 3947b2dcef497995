package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

/**
 * First screen of the PIN reset flow, for the parent's IdleState (discover.search.FragmentStateObserver
 * 11): its button asks the parent to send the reset link, and the shared view model's refresh moves
 * Idle on to Sending.
 */
class SpherePinResetIdleFragment : BaseFragment() {

    internal lateinit var navParent: NavParent

    override fun getInitialMessage(): String = "Sphere Pin Reset Idle"

    override fun getScreenTag(): String = "PinResetLockFrag"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the parent fragment is missing or does not implement [NavParent].
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_pin_reset_idle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navParent.showTitle(R.string.sphere_pin_reset_title)
        view.findViewById<Button>(R.id.btnSendLink).setOnClickListener {
            navParent.onResetUnlocked()
        }
    }
}
