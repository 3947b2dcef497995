/*
 * Fills the whole content area with InsuranceWebViewFragment, which is handed the claim page URL
 * read from string resources.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.kddi.kdla.jp.R

/** The insurance claim form: the insurer's claim page in the insurance web view. */
class MakeClaimActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and replacing it again would reload the page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, InsuranceWebViewFragment().apply {
                    arguments = bundleOf("url" to getString(R.string.insurance_make_claim_url))
                })
                .commit()
        }
    }
}
