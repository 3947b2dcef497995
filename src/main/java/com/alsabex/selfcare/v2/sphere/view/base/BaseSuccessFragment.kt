/*
 * Abstract base for a success screen inside the arced layout. It fixes the content layout and
 * binds it to the form view model from getFormState. It shows the cancel control, a blue arc, the
 * step title and confetti, and sends action-button clicks to onActionClick.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.fragment.BackPressHandler
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.EkycFormViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.SuccessFragmentBinding

abstract class BaseSuccessFragment : SphereArcedMVVMFragment(), BackPressHandler {

    final override fun getContentLayoutRes(): Int {
        return R.layout.fragment_sphere_base_success
    }

    lateinit var binding: SuccessFragmentBinding

    abstract fun getFormState(): EkycFormViewModel

    abstract fun onActionClick()

    /**
     * This runs from the base onViewCreated after the header views are assigned, so the arc, title
     * and confetti helpers are usable here.
     */
    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        binding = SuccessFragmentBinding.bind(view)
        binding.setViewModel(getFormState())
        // A lifecycle owner is required for LiveData values used in the bound layout to update the
        // views.
        binding.lifecycleOwner = this
        getFormState().cancelVisible.value = true
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        setArcTitleRes(getFormState().stepTitle)

        setConfettiVisible(true)

        binding.actionButton.setOnClickListener {
            onActionClick()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
