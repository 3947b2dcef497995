package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.dialog2.SafeDialogFragment
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.kddi.kdla.jp.R

/**
 * A travel-card account management prompt: its confirm button (movies ViewClickDispatcher, last
 * case) answers the screen that opened it (its target fragment) with RESULT_OK and closes it.
 */
class ManageDialogFragment : SafeDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_manage_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos).setOnClickListener(ViewClickDispatcher(13, this))
    }
}
