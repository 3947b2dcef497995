/*
 * Hosts the credit-card update flow in one container. It opens on the card warning screen, and
 * createFragment can switch to the card entry screen. showFragment is the single path that adds
 * fragments: it skips a tag that is already visible, optionally clears the back stack, then adds
 * the fragment with animations. Results from the update fragment go to the callback held by the
 * static UpdateDialog.instance, which onCreate captures once.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment

import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.CreditCardFragment
import com.alsabex.selfcare.ui.fragment.CreditCardWarningFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardFragment
import com.alsabex.selfcare.util.CreditCardPrefixSaver
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory

class CreditCardUpdateActivity : BaseFragmentActivity(), FragmentFactory, UpdateCreditCardFragment.CardUpdateCallback {

    var updateDialog: UpdateDialog? = null

    /**
     * Holds the result callback; instance must be set before this activity's onCreate for results
     * to reach a callback, since it is read only once there.
     */
    class UpdateDialog : DialogContent() {
        companion object {
            @JvmField
            var instance: UpdateDialog? = null
        }

        var callback: UpdateCallback? = null
    }

    interface UpdateCallback {
        fun onSuccess(first: String?, second: String?)
        fun onFailure()
    }

    override fun onNavigate(screenKey: String, extras: Bundle?): Boolean {
        return false
    }

    /**
     * Transition id that selects the slide animations in showFragment; every caller in this class
     * passes this same value.
     */
    val transitionType = 2

    /**
     * Maps 2003 to CreditCardFragment under tag "r" and 2004 to the warning fragment under tag
     * "t"; any other id shows nothing and returns null.
     */
    override fun createFragment(fragmentId: Int, addToBackStack: Boolean, extras: Bundle?): BaseFragment? {
        var fragment: BaseFragment? = null
        val transitionType = transitionType
        when (fragmentId) {
            2003 -> {
                fragment = CreditCardFragment()
                fragment.setArguments(extras)
                showFragment(
                        fragment,
                        "r",
                        transitionType,
                        addToBackStack
                )
            }
            2004 -> {
                fragment = CreditCardWarningFragment.CreditCardWarningFragmentFactory.newInstanceFromSettings(extras, false)
                showFragment(
                        fragment,
                        "t",
                        transitionType,
                        addToBackStack
                )
            }
        }
        return fragment
    }

    override fun createFragmentWithSharedElements(fragmentId: Int, addToBackStack: Boolean, extras: Bundle?, sharedElements: Map<String, View>?, screenKey: String?): BaseFragment? {
        return createFragment(fragmentId, addToBackStack, extras)
    }

    fun showFragment(fragment: Fragment, tag: String?, transitionType: Int, addToBackStack: Boolean) {
        // A fragment with the same tag that is still marked visible is left alone, so repeated
        // requests do not stack copies.
        val currentlyShownFragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (currentlyShownFragment != null
                && currentlyShownFragment.userVisibleHint) {
            return
        }

        // Pops every existing entry first, one at a time, so the new fragment becomes the only
        // back-stack entry; a failing pop is printed and the loop goes on.
        if (addToBackStack) {
            val backStackEntryCount: Int = supportFragmentManager.getBackStackEntryCount()
            for (i in 0 until backStackEntryCount) {
                try {
                    supportFragmentManager.popBackStackImmediate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (!isFinishing) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // Always true for calls from this class; another value adds the fragment without
            // animation.
            if (transitionType == this.transitionType) {
                transaction.setCustomAnimations(R.anim.gla_slide_in_left_to_right_delay_150, R.anim.gla_slide_out_left_to_right_delay_150, 0, R.anim.gla_slide_out_left_to_right_delay_150)
            }
            transaction.add(R.id.root_container, fragment, tag)
            // The entry is recorded even when addToBackStack is false; that flag only controls the
            // clearing above.
            transaction.addToBackStack(tag)
            transaction.commit()
            ViewUtils.lockLoaders(300L)
        }
    }

    override fun createFragmentForTab(fragmentId: Int, addToBackStack: Boolean): BaseFragment? {
        return createFragment(fragmentId, addToBackStack, null)
    }



    /**
     * Back does nothing while any visible fragment reports a custom toolbar; otherwise the
     * activity finishes, and back-stack entries are never popped here.
     */
    override fun onBackPressed() {
        try {
            val fragments: MutableSet<Fragment?> = HashSet()
            if (null != supportFragmentManager.getFragments()) {
                for (fragment: Fragment? in supportFragmentManager.getFragments()) {
                    if (fragment != null && fragment.isVisible)
                        fragments.add(fragment)
                }
            }

            for (fragment in fragments) {
                if (fragment is BaseFragment && fragment.usesCustomToolbar()) {
                    return
                }
            }
            ViewUtils.lockLoaders(500L)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_singlepane_empty)

        // Read once; if no instance is set at this point, card results are dropped silently.
        updateDialog = UpdateDialog.instance

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragments.
        if (bundle == null) {

            val activity_Extras = Bundle()
            // Extras are copied under new keys only when an id is present, with the amount
            // defaulting to 0.0; without an id the warning fragment gets an empty bundle.
            if (intent.hasExtra("id")) {
                val amount: Double = intent.getDoubleExtra("amount", 0.0)
                val id: String? = intent.getStringExtra("id")
                activity_Extras.putDouble("amount_key", amount)
                activity_Extras.putString("id_key", id)
                activity_Extras.putString("screen_key", "CreditCardUpdateActivity")
            }

            val transitionType = this.transitionType
            val creditCardTokenFragment: CreditCardWarningFragment = CreditCardWarningFragment.CreditCardWarningFragmentFactory.newInstanceFromSettings(activity_Extras, false)
            // Passing false skips clearing the back stack; the entry is still added under tag "t".
            showFragment(creditCardTokenFragment, "t", transitionType, false)
        }


    }

    override fun onCardResult(detailCreditCard: String?, customerId: String?) {
        updateDialog?.let {
            it.callback?.onSuccess(detailCreditCard, customerId)
        }
    }

    /**
     * The card prefix is saved before the failure callback runs, whether or not a callback is set.
     */
    override fun onCardFailure(detailCreditCard: String?, customerId: String?) {
        CreditCardPrefixSaver.saveCreditCardPrefix(detailCreditCard, customerId)
        updateDialog?.let {
            it.callback?.onFailure()
        }
    }

}
