/*
 * Shows the confirmation screen of the PIN reset flow: it reads the stored verified e-mail into
 * the layout, sets the parent's title and hands loading updates and the action button's clicks to
 * numbered dispatchers that receive this fragment. It relies on its parent fragment twice, as the
 * NavParent found in onAttach and as the owner of the shared view-model, so it only works when
 * nested in such a host.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher
import com.alsabex.selfcare.discover.movies.FragmentResultObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import app.ui.binding.SpherePinResetLinkSentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.user.CredentialsPreferences

/**
 * Confirmation screen shown once the PIN reset e-mail has been sent. It shows
 * the verified e-mail address and shares [SpherePinResetViewModel] with the
 * parent fragment.
 */
class SpherePinResetLinkSentFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment, so this screen gets the same instance the host created rather
     * than one of its own.
     */
    private val viewModel: SpherePinResetViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val accountStore: CredentialsPreferences by inject()

    internal lateinit var binding: SpherePinResetLinkSentBinding
    internal lateinit var navParent: NavParent

    override fun getInitialMessage(): String {
        return "Sphere Pin Reset Sent"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the parent fragment is missing or does not implement NavParent; onViewCreated
        // depends on this being set first.
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SpherePinResetLinkSentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navParent.showTitle(R.string.sphere_pin_reset_email_sent_title)

        val email = accountStore.getRawString("verified_email")
        binding.emailText.text = email

        viewModel.loadingLiveData.observe(viewLifecycleOwner, FragmentResultObserver(4, this))
        binding.actionButton.setOnClickListener(ViewClickDispatcher(20, this))
    }

    override fun getScreenTag(): String {
        return "PinResetLinkSentFrag"
    }
}
