package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.kddi.kdla.jp.R

/**
 * The travel card's delete-account confirmation (layout fragment_sphere_delete_account_confirm):
 * its confirm button shows the success notice with this screen as its target (data/map
 * SwitchClickListener 13).
 */
class SphereDeleteAcctFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sphere_delete_account_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnPos).setOnClickListener(SwitchClickListener(13, this))
    }
}
