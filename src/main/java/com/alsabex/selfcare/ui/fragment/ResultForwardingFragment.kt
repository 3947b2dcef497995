/*
 * Abstract base fragment whose onCreate and onActivityResult overrides only call the superclass.
 * Subclasses add their handling on top of BaseFragment.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Intent
import android.os.Bundle

abstract class ResultForwardingFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
