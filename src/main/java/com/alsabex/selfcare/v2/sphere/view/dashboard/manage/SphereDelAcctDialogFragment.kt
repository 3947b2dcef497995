package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.dialog2.SafeDialogFragment
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.kddi.kdla.jp.R

/**
 * The travel-card "delete account?" prompt: its confirm button (dailypack ViewClickDispatcher 20)
 * answers the screen that opened it (its target fragment) with RESULT_OK, its cancel button
 * (ScreenClickListener 15) with RESULT_CANCELED, and both close it.
 */
class SphereDelAcctDialogFragment : SafeDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_del_acct_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos).setOnClickListener(ViewClickDispatcher(20, this))
        view.findViewById<Button>(R.id.btnNeg).setOnClickListener(ScreenClickListener(15, this))
    }
}
