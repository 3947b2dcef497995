/*
 * Shows a processing screen and, once its content is bound, starts checkout on the
 * InsuranceBuyViewModel owned by its parent fragment.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsuranceBuyProcessingFragment : BaseLoadingFragment() {

    /**
     * requireParentFragment throws when this fragment has no parent, so it must be added through a
     * parent's childFragmentManager, as InsuranceBuyFragment does.
     */
    private val viewModelLazy = viewModel<InsuranceBuyViewModel>(ownerProducer = { requireParentFragment() })

    override fun getScreenTag(): String = "InsuranceBuyProcessingFragment"

    override fun getInitialMessage(): String = "${getScreenTag()}"

    override fun getTitleRes(): Int = R.string.sphere_processing_title

    override fun getSubtitleRes(): Int = 0

    override fun bindContent(root: View, savedInstanceState: Bundle?) {
        super.bindContent(root, savedInstanceState)

        val viewModel = viewModelLazy.value
        viewModel.checkout()
    }
}
