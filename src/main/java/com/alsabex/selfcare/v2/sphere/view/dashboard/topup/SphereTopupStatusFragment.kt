/*
 * Shows the outcome of a top-up by observing a view model shared with the parent fragment and
 * copying its LiveData values into the status label, icon, amount, card view and action button.
 * onAttach must run first, because the state observer reads the parent's cardType and cardDisplay
 * to record success or failure tracking. On failure the label prefers the view model's error
 * message, and the button's click listener depends on the state and the last service error. Every
 * observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.quilt.adapter.cadapters.ViewClickHandler
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.kddi.kdla.jp.R
import databinding.FragmentSphereTopupStatusBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereTopupStatusFragment : MVVMBaseFragment() {

    private lateinit var binding: FragmentSphereTopupStatusBinding
    /**
     * Set in onAttach; reading it before the fragment is attached throws because it is lateinit.
     */
    private lateinit var navParent: NavParent

    // The view model is stored with the parent fragment, so both screens share it
    private val mViewModel: SphereTopupViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun getScreenTag(): String = "SphTopupStatus"

    /**
     * Returns the parent-scoped instance, so the base fragment and this screen work on the same
     * view model.
     */
    override fun getViewModel(): SphereTopupViewModel {
        return mViewModel
    }

    override fun getInitialMessage(): String = getScreenTag()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent must implement NavParent, otherwise this cast throws as soon as the fragment
        // attaches.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentSphereTopupStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is SphereTopupViewModel.ViewState.FailedState -> {
                    // Tracking is skipped when the parent has no card type, but the label and
                    // button are still updated.
                    val cardType = navParent.cardType
                    if (cardType != null) {
                        navParent.cardDisplay.trackTopupFailed(cardType, mViewModel.amount)
                    }
                    // Falls back to the generic failure string whenever errorMessage currently
                    // holds null.
                    binding.statusLabel.text = mViewModel.errorMessage.value ?: getString(R.string.sphere_topup_fail_label)
                    val err = mViewModel.lastServiceError
                    // Service error 500201 gets its own button action
                    if (err != null && err.code == 500201) {
                        binding.actionButton.setOnClickListener(ViewClickHandler(12, this))
                    } else {
                        binding.actionButton.setOnClickListener(ScreenClickListener(16, this))
                    }
                }

                is SphereTopupViewModel.ViewState.SuccessState -> {
                    val cardType = navParent.cardType
                    if (cardType != null) {
                        navParent.cardDisplay.trackTopupSuccess(cardType, mViewModel.amount)
                    }
                    binding.statusLabel.text = getString(R.string.sphere_topup_success_label)
                    binding.actionButton.setOnClickListener(ViewClickDispatcher(21, this))
                }

                else -> {

                }
            }
        }

        // statusIcon carries a drawable resource id, passed straight to setImageResource.
        mViewModel.statusIcon.observe(viewLifecycleOwner) {
            binding.statusIconView.setImageResource(it)
        }

        mViewModel.lastUpdatedText.observe(viewLifecycleOwner) {
            binding.lastUpdatedView.setText(it)
        }

        mViewModel.currencyAmount.observe(viewLifecycleOwner) {
            binding.currencyAmountView.setText(it)
        }

        mViewModel.cardLabel.observe(viewLifecycleOwner) {
            binding.amountView.setText(it)
        }

        mViewModel.cardNumber.observe(viewLifecycleOwner) {
            binding.cardView.setIcon(it)
        }

        mViewModel.maskedCardNumber.observe(viewLifecycleOwner) {
            binding.cardView.setNumber(it)
        }

        mViewModel.topupEnabled.observe(viewLifecycleOwner) {
            // grpPayment's visibility follows topupEnabled.
            androidx.appcompat.widget.j_2.setVisible(binding.grpPayment, it)
        }

        mViewModel.progressVisible.observe(viewLifecycleOwner) {
            // The button is enabled exactly while progressVisible is true.
            binding.actionButton.setEnabled(it)
        }

        mViewModel.buttonLabel.observe(viewLifecycleOwner) {
            binding.actionButton.setText(it)
        }

    }

    companion object {
        const val STATE_NONE: Int = 0
    }
}
