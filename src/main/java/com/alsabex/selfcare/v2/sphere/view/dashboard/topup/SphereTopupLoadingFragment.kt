/*
 * Loading screen shown inside a NavParent host while a top-up is pending: it plays an animated GIF
 * and reports a top-up-pending view for the host's card type.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

class SphereTopupLoadingFragment : BaseFragment() {
    private lateinit var navParent: NavParent
    private lateinit var loadingImage: ImageView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved on attach so that onViewCreated can use it; this throws if there is no parent
        // fragment or the parent is not a NavParent.
        navParent = requireParentFragment() as NavParent
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_sphere_topup_loading,
            container,
            false
        ).also { loadingImage = it.findViewById(R.id.loadingImage) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The GIF comes from a raw resource and goes into the view that onCreateView looked up.
        ImageLoader.with(this)
            .asGif()
            .load(R.raw.gif_acct_creating)
            .into(loadingImage)

        // Tracking is skipped when the host has no card type.
        navParent.cardType?.let { cardType ->
            navParent.cardDisplay.trackViewTopupPending(cardType)
        }
    }

    override fun getInitialMessage(): String = "SphTopupLoading"

    override fun getScreenTag(): String = "SphTopupLoading"
}
