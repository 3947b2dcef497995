/*
 * Hosts the login and registration flow and acts as the reCAPTCHA bridge provider for its
 * fragments. onCreate builds the bridge with the configured site key and adds a single
 * PickLoginFragment under a fixed tag, which it reuses after recreation. Back presses go to that
 * fragment first, and only then to the parent activity or the default handling.
 */
package com.alsabex.selfcare.v2.login

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.alsabex.recaptcha.RecaptchaBridgeImpl
import com.alsabex.recaptcha.RecaptchaBridgeProvider
import com.alsabex.selfcare.ui.activity.BaseFragmentActivity
import com.kddi.kdla.jp.R
import app.config.AppConfig

class LoginRegistrationActivity : BaseFragmentActivity(), RecaptchaBridgeProvider {

    private var pickLoginFragment: PickLoginFragment? = null
    /**
     * Reads the lateinit field, so it is valid only once onCreate has assigned the bridge.
     */
    override fun getBridge() = recaptchaBridge
    private lateinit var recaptchaBridge: RecaptchaBridgeImpl

    override fun onBackPressed() {
        // A true result means the fragment consumed the back press.
        if (pickLoginFragment?.onBackPressed2() == true) return

        // if this is sub activity
        val parentIntent = parentActivityIntent
        // When a parent activity intent exists, it is started and this activity is finished
        // instead of doing a normal back.
        if (parentIntent != null) {
            startActivity(parentIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recaptchaBridge = RecaptchaBridgeImpl(this, AppConfig.recaptchaSiteKey)
        setContentView(R.layout.activity_singlepane_empty)
        // After recreation the fragment manager restores the tagged fragment, and finding it here
        // stops a second copy from being added.
        pickLoginFragment = supportFragmentManager.findFragmentByTag("PickLoginFragment") as PickLoginFragment?

        if (pickLoginFragment == null) {
            // Activity extras become the fragment's arguments; Bundle.EMPTY is used when the
            // intent has none.
            val extras = intent.extras ?: Bundle.EMPTY
            pickLoginFragment = PickLoginFragment().apply { arguments = extras }
            supportFragmentManager.commit {
                add(R.id.root_container, pickLoginFragment!!, "PickLoginFragment")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later intent reads see the newest intent, while the fragment's arguments stay as they
        // were first set.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
