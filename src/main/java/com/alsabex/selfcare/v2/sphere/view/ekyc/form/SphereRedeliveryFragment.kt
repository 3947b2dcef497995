package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

/**
 * The card's redelivery (screen 12017, which the dashboard's redelivery button opens with the order's id and the
 * REDELIVERY order type): the parent that the card order form and the order loader scope their view model to. The
 * form's answer (amount, order_id) opens the loader, which places the redelivery; the loader's answer (amount) opens
 * the redelivery's success screen.
 */
class SphereRedeliveryFragment : BaseFragment() {

    override fun getScreenTag(): String = "SphereRedeliveryFragment"

    override fun getInitialMessage(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) show(SphereCardOrderFragmentV2(), arguments)
    }

    // The request codes are the hash codes of the child screens' companion objects.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = when (requestCode) {
        SphereCardOrderFragmentV2.hashCode() -> show(SphereOrderLoadingFragment(), data?.extras)
        SphereOrderLoadingFragment.hashCode() -> show(SphereRedeliverySuccessFragment(), data?.extras)
        else -> super.onActivityResult(requestCode, resultCode, data)
    }

    private fun show(screen: Fragment, args: Bundle?) = childFragmentManager.commit {
        replace(R.id.container, screen.apply { arguments = args }, screen.javaClass.simpleName)
    }
}
