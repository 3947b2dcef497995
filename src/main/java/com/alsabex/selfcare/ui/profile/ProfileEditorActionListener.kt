/*
 * Routes soft-keyboard actions to one of two targets chosen by type. With type 0 the target is
 * treated as AddressFormFields, and Done calls its listener's onRetry when a listener is set. With
 * any other type the target is treated as the activation fragment, and Send hides the keyboard and
 * submits the activation code.
 */
package com.alsabex.selfcare.ui.profile

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import dialer.DialerLauncher

/**
 * Editor action listener shared by [AddressFormFields] (type 0) and [SphereActivatePhysicalCardFragment].
 */
class ProfileEditorActionListener(private val type: Int, private val target: Any) : TextView.OnEditorActionListener  {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // True only for type 0 with Done; other actions return false and fall through to the
        // default handling.
        val done = (type == 0) && (actionId == EditorInfo.IME_ACTION_DONE)
        if (type == 0) {
            val addressFormFields = (target as AddressFormFields)
            if ((actionId == EditorInfo.IME_ACTION_DONE)) {
                val listener = addressFormFields.listener
                if (listener != null) {
                    listener.onRetry()
                }
            }
            return done
        }

        // Any type other than 0 reaches this cast, which throws if the target is not that
        // fragment.
        val fragment = target as SphereActivatePhysicalCardFragment
        val done1 = (actionId == EditorInfo.IME_ACTION_SEND)
        if ((actionId == EditorInfo.IME_ACTION_SEND)) {
            val context = fragment.activity
            if (context != null) {
                DialerLauncher.hideKeyboard(context, v)
            }
            fragment.submitActivationCode()
        }
        return done1
    }
}
