/*
 * Shows the processing screen of a passport rebuy and starts checkout on the view model it shares
 * with the other child fragments of its parent.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.os.Bundle
import android.view.View

import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import com.kddi.kdla.jp.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class RebuyProcessingFragment : BaseLoadingFragment() {
    override fun getScreenTag() = "RebuyProcessingFrag"

    override fun getInitialMessage(): String = "RebuyProcessingFrag"

    private val viewModel: SpherePassportRebuyViewModel by viewModel(
        ownerProducer = { requireParentFragment() }
    )

    override fun getTitleRes() = R.string.sphere_processing_title

    override fun getSubtitleRes() = 0

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)
        // Refreshing is switched off before checkout runs, and checkout is called again each time
        // this content is bound.
        with(viewModel) {
            setRefreshing(false)
            checkout()
        }
    }
}
