package com.alsabex.selfcare.core.controller.network

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment

/**
 * The quilt screen's fragment-result listener: a result refreshes the screen.
 */
class CallbackAdapter(val receiver: Any) : FragmentResultListener {
    override fun onFragmentResult(str: String, bundle: Bundle) {
        val receiver = receiver as BaseQuiltFragment
        receiver.onRefresh()
    }
}
