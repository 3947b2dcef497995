/*
 * Shows an email entry screen inside a parent fragment and reports a verified address back to it.
 * The view model is scoped to the parent, so the parent's instance holds the input, state, button
 * and loading values that this fragment mirrors into its views. Tapping verify copies the typed
 * text into the input and asks the view model to save it. Once the state becomes Verified, the
 * address and the product values from this fragment's arguments go into an Intent passed straight
 * to the parent's onActivityResult.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.j_2
import androidx.lifecycle.Observer
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewBindingUtils
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.kddi.kdla.jp.R
import databinding.FragmentSphereEmailVerificationBinding
import insurance.tracking.AnalyticsTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import jalvanix.LoadingController

class SphereEmailVerificationFragment : BaseFragment() {

    companion object;

    /**
     * Set in onCreateView from whether an insurance product id was passed, and read in
     * onViewCreated, so it relies on onCreateView running first.
     */
    internal var isInsuranceFlow = false
    private lateinit var binding: FragmentSphereEmailVerificationBinding

    /**
     * requireParentFragment throws if this fragment is not hosted inside a parent fragment.
     */
    internal val viewModel: EmailVerificationViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private val emailVerifier: LoadingController by inject()
    internal val insuranceVerifier: AnalyticsTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSphereEmailVerificationBinding.inflate(inflater, container, false)
        isInsuranceFlow = arguments?.getString("insurance_product_id") != null
        // Prefills the input from the arguments, and the emailInput observer below then writes it
        // into the edit text.
        viewModel.emailInput.value = arguments?.getString("verified_mail")
        viewModel.state.observe(viewLifecycleOwner, Observer {
            if (it is EmailVerificationViewModel.EmailVerificationState.Verified) {
                val bundle = Bundle()
                bundle.putString("verified_mail", viewModel.emailInput.value)
                // Product arguments pass through unchanged, and a missing one is stored as a null
                // value in the bundle.
                bundle.putString("sphere_product_id", arguments?.getString("sphere_product_id"))
                bundle.putString("passport_product_id", arguments?.getString("passport_product_id"))
                bundle.putString("insurance_product_id", arguments?.getString("insurance_product_id"))
                bundle.putString("insurance_value", arguments?.getString("insurance_value"))
                bundle.putString("insurance_confirmation_label", arguments?.getString("insurance_confirmation_label"))

                // the companion's hash code serves as the request code for the parent fragment
                parentFragment?.onActivityResult(Companion.hashCode(), Activity.RESULT_OK, Intent().putExtras(bundle))
            }
        })
        // Each new input value replaces the field's text, including the value the click handler
        // itself copied from the field.
        viewModel.emailInput.observe(viewLifecycleOwner, Observer {
            binding.emailEditText.setText(it)
        })

        ViewBindingUtils.bindRequiredFieldWatcher(binding.emailEditText, R.string.update_address_mandatory_fields)

        // Each emitted watcher is added as another listener, and none is removed in this fragment.
        viewModel.emailTextWatcher.observe(viewLifecycleOwner, Observer {
            binding.emailEditText.addTextChangedListener(it)
        })
        viewModel.buttonEnabled.observe(viewLifecycleOwner, Observer {
            binding.verifyButton.isEnabled = it
        })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            j_2.setVisible(binding.pbLoading, it)
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.verify_email).setOnClickListener {
            // The typed address is what is sent (nothing else copies the field into the input).
            viewModel.emailInput.value = binding.emailEditText.text.toString()
            viewModel.saveEmail()
        }

        // The insurance flow reports through insuranceVerifier. Otherwise emailVerifier gets the
        // argument email, or an empty string when none was passed.
        if (isInsuranceFlow)
            insuranceVerifier.trackEmailVerificationViewed()
        else emailVerifier.trackViewEmailVerify(arguments?.getString("verified_mail") ?: "")
    }

    override fun getInitialMessage(): String = ""

    /**
     * A fixed string, so renaming the class leaves the tag unchanged.
     */
    override fun getScreenTag(): String = "SphereEmailVerificationFragment"
}
