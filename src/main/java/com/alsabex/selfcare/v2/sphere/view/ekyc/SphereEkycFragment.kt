/*
 * Runs the ekyc flow as a sequence of child fragments in R.id.container and advances a section
 * progress view as each step finishes. The Loading action's result picks the first screen: email
 * verification on Error, card order on Success, order loading on Skip. Each child reports back
 * through onActivityResult, using its companion's hash code as the request code. That routes it to
 * the next screen: email verification, then email confirmation, card order, order confirmation,
 * order loading and card confirmation. Finally the result, with any tutorial cards, goes to the
 * target fragment and this fragment is popped. The back stack listener is registered only on the
 * email path and is removed before each replace.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.commit
import app.progressanim.ViewUpdateRunnable
import app.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import com.alsabex.selfcare.v2.sphere.widget.SphereSectionProgressView
import com.alsabex.commonui.views.SectionProgressView.Companion.postSegmentUpdate
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereEkycFragment : MVVMBaseFragmentV2() {

  companion object {
    // Request code reported to the target fragment once the flow is done.
    private const val requestCode = 200
  }

  override fun getInitialMessage() = ""

  private val viewModel by viewModel<SphereEkycViewModel>()
  override fun getViewModel(): BaseActionViewModel<*, *> = viewModel
  override fun getToolbarTitle(): String = getString(R.string.sphere_generic_title)

  /**
   * Nullable because the layout may lack section_view, so every progress update goes through ?.
   * and is skipped when the view is absent.
   */
  var sectionView: SphereSectionProgressView? = null

  override fun getLayoutResId(): Int = R.layout.fragment_sphere_ekyc_container


  override fun onViewReady(view: View, savedInstanceState: Bundle?) {
    sectionView = view.findViewById<SphereSectionProgressView>(R.id.section_view)?.also {
      it.post(ViewUpdateRunnable(5, 0, it))
    }
    // Must be set before the Loading result reaches handleData, because every branch there either
    // registers or removes this lateinit listener, and reading it uninitialized throws.
    backStackListener = SphereEkycBackStackListener(this)
    setSwipeRefreshEnabled(false)

    // The result comes back asynchronously through handleData.
    viewModel.dispatch(SphereEkycViewModel.Action.Loading, false)
  }

  /**
   * While the card confirmation screen is shown, back behaves like its cancel button and finishes
   * the flow. Otherwise it pops the activity's back stack and leaves the whole flow.
   */
  override fun navigateBack() {
    val confirmationFragment = childFragmentManager.findFragmentByTag(SphereCardConfirmationFragment::class.java.simpleName)
    if (confirmationFragment != null) {
      (confirmationFragment as SphereCardConfirmationFragment).let {
        it.ekycService.trackClickOrderSuccessContinue()
        it.parentFragment?.onActivityResult(SphereCardConfirmationFragment.hashCode(), Activity.RESULT_OK, null)
      }
    } else {
      activity?.supportFragmentManager?.popBackStackImmediate()
    }
  }

  override fun <T> handleData(data: T) {
    when(data) {
      is SphereEkycViewModel.Result.Error -> {
        val bundle = Bundle().apply {
          putString("sphere_product_id", arguments?.getString("sphere_product_id"))
          putString("passport_product_id", arguments?.getString("passport_product_id"))
          // The error's message is passed on as the mail address to verify.
          putString("verified_mail", data.message)
        }
        childFragmentManager.commit {
          // This screen is not added to the back stack, so later popBackStack calls leave it in
          // place until a replace removes it.
          add(R.id.container, SphereEmailVerificationFragment().apply { arguments = bundle }, SphereEmailVerificationFragment::class.java.simpleName)
        }
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
        sectionView?.postSegmentUpdate(1)
      }
      is SphereEkycViewModel.Result.Success -> {
        showCardOrder(arguments)
      }
      is SphereEkycViewModel.Result.Skip -> {
        sectionView?.postSegmentUpdate(4)
        showOrderLoading()
      }
    }
  }

  private lateinit var backStackListener: SphereEkycBackStackListener

  private fun showOrderLoading() {
    val fragmentToLoad = SphereOrderLoadingFragment()

    fragmentToLoad.arguments = null

    childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    // Drops a pending back stack entry, such as the email confirmation screen, so back does not
    // restore it after the replace.
    childFragmentManager.popBackStack()
    childFragmentManager.commit {
      replace(R.id.container, fragmentToLoad, SphereOrderLoadingFragment::class.java.simpleName)
    }
  }

  private fun showCardOrder(bundle: Bundle?) {
    val fragmentToLoad =
      SphereCardOrderFragmentV2().apply { arguments = bundle }

    childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    sectionView?.postSegmentUpdate(3)
    // Example: after email confirmation returns OK, the confirmation entry is popped and card
    // order replaces both email screens, with segment 3 shown.
    childFragmentManager.popBackStack()
    childFragmentManager.commit {
      replace(R.id.container, fragmentToLoad, SphereCardOrderFragmentV2::class.java.simpleName)
    }
  }

  // Request codes are the hash codes of the child screens' companion objects.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val bundleResult = data?.extras
    // Both sides call hashCode on the same companion object, so a child's request code matches its
    // branch here.
    when (requestCode) {
      SphereEmailVerificationFragment.hashCode() -> {
        val confirmationFragment = childFragmentManager.findFragmentByTag(SphereEmailConfirmationFragment::class.java.simpleName)
        // The null check stops repeated OK results from stacking a second confirmation screen.
        if (resultCode == Activity.RESULT_OK && confirmationFragment == null) {
          childFragmentManager.commit {
            add(R.id.container, SphereEmailConfirmationFragment().apply { arguments = bundleResult }, SphereEmailConfirmationFragment::class.java.simpleName)
            // Kept on the back stack so that a non-OK result from it pops back to the verification
            // screen.
            addToBackStack(SphereEmailConfirmationFragment::class.java.simpleName)
          }
        }
      }
      SphereEmailConfirmationFragment.hashCode() -> {
        if (resultCode == Activity.RESULT_OK) {
          // The card order screen receives the confirmation's result extras rather than this
          // fragment's own arguments.
          showCardOrder(bundleResult)
        } else {
          childFragmentManager.popBackStackImmediate()
        }
      }
      SphereCardOrderFragmentV2.hashCode() -> {
        if (resultCode == Activity.RESULT_OK) {
          val orderConfirmationFragment = SphereOrderConfirmationFragment()
          // A bundle for the tutorial cards that the screen keeps from the products' features.
          orderConfirmationFragment.arguments = Bundle()

          childFragmentManager.removeOnBackStackChangedListener(backStackListener)
          sectionView?.postSegmentUpdate(4)
          childFragmentManager.popBackStack()
          childFragmentManager.commit {
            replace(R.id.container, orderConfirmationFragment, SphereOrderConfirmationFragment::class.java.simpleName)
          }
        } else {
          // Card order, order confirmation, order loading and card confirmation have no handling
          // for a non-OK result and throw.
          throw RuntimeException("Unhandled")
        }
      }
      SphereOrderConfirmationFragment.hashCode() -> {
        if (resultCode == Activity.RESULT_OK) {
          // The cards are stored in this fragment's arguments so that the final step can forward
          // them. If arguments is null, they are dropped.
          data?.getParcelableArrayListExtra<Parcelable>("tutorial_cards")?.let {
            arguments?.let { it1 -> it1.putParcelableArrayList("tutorial_cards", it) }
          }
          showOrderLoading()
        } else {
          throw RuntimeException("Unhandled")
        }
      }
      SphereOrderLoadingFragment.hashCode() -> {
        if (resultCode == Activity.RESULT_OK) {
          val fragmentToLoad = SphereCardConfirmationFragment()
          childFragmentManager.removeOnBackStackChangedListener(backStackListener)
          sectionView?.postSegmentUpdate(5)
          childFragmentManager.popBackStack()
          childFragmentManager.commit {
            replace(R.id.container, fragmentToLoad, SphereCardConfirmationFragment::class.java.simpleName)
          }
        } else {
          throw RuntimeException("Unhandled")
        }
      }
      SphereCardConfirmationFragment.hashCode() -> {
        if (resultCode == Activity.RESULT_OK) {
          targetFragment?.onActivityResult(Companion.requestCode, Activity.RESULT_OK, Intent().also { it1 ->
            arguments?.getParcelableArrayList<Parcelable>("tutorial_cards")?.let {
              it1.putExtra(
                "tutorial_cards",
                it
              )
            }
          })
          // Pops the activity's back stack so that this flow closes after reporting.
          activity?.supportFragmentManager?.popBackStackImmediate()
        } else {
          throw RuntimeException("Unhandled")
        }
      }
      else -> {
        // Codes that match no child screen fall through to the base handling.
        super.onActivityResult(requestCode, resultCode, data)
      }
    }
  }

  override fun getScreenTag(): String = SphereEkycFragment::class.java.simpleName
}
