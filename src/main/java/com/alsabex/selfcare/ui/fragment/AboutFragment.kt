package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.FragmentFactory
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.kddi.kdla.jp.R

/**
 * The settings' About screen (deep link settings-about, "AboutFrag" 3002): the app's version and
 * the software licences entry, which opens the licences screen (3022) through the host
 * (dreamplan ClickActionListener 8).
 */
class AboutFragment : BaseFragment() {

    /** The host that opens the licences screen; null when it is not a FragmentFactory. */
    var fragmentFactory: FragmentFactory? = null

    override fun getScreenTag(): String = "AboutFrag"

    override fun getInitialMessage(): String = "About"

    override fun getToolbarTitle(): String = getString(R.string.about)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentFactory = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        view.findViewById<TextView>(R.id.about_version).text =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        view.findViewById<View>(R.id.about_licenses).setOnClickListener(ClickActionListener(8, this))
    }
}
