/*
 * Shows the reset confirmation layout inside a parent that implements NavParent. It sets the
 * parent's title to the account-blocked heading and lets the confirm button dismiss the parent
 * flow. The parent link is taken in onAttach, so it exists before onViewCreated uses it.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

class SpherePinResetConfirmFragment : BaseFragment() {

    override fun getScreenTag() = "PinResetLockFrag"

    lateinit var navParent: NavParent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if this fragment is not nested inside a parent fragment that implements
        // NavParent.
        navParent = parentFragment as NavParent
    }

    override fun getInitialMessage() = "Sphere Pin Reset Confirm"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_pin_reset_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navParent.showTitle(R.string.sphere_account_blocked_title)

        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            navParent.dismiss()
        }
    }


}
