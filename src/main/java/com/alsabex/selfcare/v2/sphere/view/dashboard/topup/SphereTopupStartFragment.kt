/*
 * Runs the amount-entry step of a top-up flow. The view model is scoped to the parent fragment, so
 * this fragment and its parent share one SphereTopupViewModel. Typed text flows into the view
 * model, and its LiveData flows back onto the views. Each keystroke updates amountInput and
 * progressVisible, and progressVisible in turn enables btnTopup, which calls doTopup. The parent
 * must be both a NavParent and a BaseFragment, because the code casts it to each.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.bindRequiredFieldWatcher
import com.alsabex.selfcare.util.setTextChangeListener
import com.kddi.kdla.jp.R
import databinding.FragmentSphereTopupBinding
import inputfilter.AmountInputFilter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class SphereTopupStartFragment : MVVMBaseFragment() {
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel by viewModel<SphereTopupViewModel>(ownerProducer = {
        requireParentFragment()
    })
    override fun getScreenTag() = "SphTopupStartFrag"
    override fun getInitialMessage() = "SphTopupStartFrag"
    override fun getViewModel(): SphereTopupViewModel = viewModel
    private lateinit var binding: FragmentSphereTopupBinding
    internal lateinit var navParent: NavParent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so navParent is set before any view code runs. If the
        // parent is not a NavParent, the cast throws ClassCastException.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSphereTopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            btnLater.setOnClickListener {
                (requireParentFragment() as BaseFragment).navigateBack()
            }

            etAmount.filters = arrayOf(AmountInputFilter())
            // The listener gets the fragment itself, so it can reach the fragment's members.
            etAmount.setOnEditorActionListener(SphereTopupEditorActionListener(this@SphereTopupStartFragment))
            btnTopup.setOnClickListener {
                viewModel.doTopup()
            }
            etAmount.setTextChangeListener { s: CharSequence?, _: Int, _: Int, _: Int ->
                viewModel.apply {
                    val text = s!!
                    with(progressVisible) {
                        try {
                            // amountInput is assigned before parsing, so it keeps the raw text
                            // even when parsing fails.
                            val amount = text.toString()
                            amountInput.value = amount
                            // Top-up is only allowed for an amount of at least 1
                            value = BigDecimal(amount) >= BigDecimal.valueOf(1L)
                        } catch (ex: Exception) {
                            // BigDecimal throws NumberFormatException on text it cannot parse,
                            // such as an empty field. That disables the button. For example, "0.5"
                            // gives false, "1" gives true, and "" gives false through this branch.
                            value = false
                        }
                    }
                }
            }
            etAmount.bindRequiredFieldWatcher(R.string.update_address_mandatory_fields)


            viewModel.apply {
                cardLabel.observe(viewLifecycleOwner) {
                    tVPaymentLabel.setText(it)
                }
                // One flag shows or hides the payment label and the payment card together.
                topupEnabled.observe(viewLifecycleOwner) {
                    tVPaymentLabel.isVisible = it
                    cPaymentCard.isVisible = it
                }
                cardNumber.observe(viewLifecycleOwner) {
                    cPaymentCard.setIcon(it)
                }
                maskedCardNumber.observe(viewLifecycleOwner) {
                    cPaymentCard.setNumber(it)
                }
                // progressVisible holds the result of the amount check above and only decides
                // whether btnTopup is enabled.
                progressVisible.observe(viewLifecycleOwner) {
                    btnTopup.isEnabled = it
                }
                buttonLabel.observe(viewLifecycleOwner) {
                    btnTopup.setText(it)
                }
                buttonVisible.observe(viewLifecycleOwner) {
                    btnTopup.isVisible = it
                }
                // inputEnabled decides only whether btnLater is shown.
                inputEnabled.observe(viewLifecycleOwner) {
                    btnLater.isVisible = it
                }
            }
        }
    }

}
