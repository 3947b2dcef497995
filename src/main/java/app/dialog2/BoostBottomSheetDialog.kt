/*
 * Inflates the boost bottom-sheet layout, checks that every required child view exists, wraps the
 * views in a BoostDialogBinding and installs the root as the dialog content, all during
 * construction. If any view is missing, construction fails with a NullPointerException that names
 * the view's resource. Subclasses fill the views through bindContent. onCreate calls it after the
 * superclass setup, so the binding is complete by then.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import databinding.BoostDialogBinding
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kddi.kdla.jp.R
import androidx.viewbinding.ViewBindings

abstract class BoostBottomSheetDialog(context: Context) :
  BottomSheetDialog(context, R.style.BottomSheetDialog) {
  val binding: BoostDialogBinding

  init {
    val inflater = layoutInflater
    // The layout is inflated with no parent and is not attached. Its root must be a
    // NestedScrollView, or this cast throws ClassCastException.
    val contentView =
      inflater.inflate(R.layout.bottom_sheet_boost_dialog, null, false) as NestedScrollView

    // Looks up a child of the root view; a missing one fails with its resource name
    @Suppress("UNCHECKED_CAST")
    fun <T : View> requireChild(id: Int): T =
      (ViewBindings.findChildViewById(contentView, id) as T?)
        ?: throw NullPointerException(
          "Missing required view with ID: " + contentView.resources.getResourceName(id)
        )

    // Some of these views are only checked for presence
    val arToggle: SwitchCompat = requireChild(R.id.arToggle)
    val arToggleContainer: ConstraintLayout = requireChild(R.id.ar_toggle_container)
    val barrier1: Barrier = requireChild(R.id.barrier1)
    val clBundles: ViewStub = requireChild(R.id.clBundles)
    val costContainer: ConstraintLayout = requireChild(R.id.cost_container)
    val dialogCta: ProSwipeButton = requireChild(R.id.dialog_cta)
    val dialogDescription: TextView = requireChild(R.id.dialog_description)
    val dialogDisclaimer: TextView = requireChild(R.id.dialog_disclaimer)
    val dialogLearnMore: TextView = requireChild(R.id.dialog_learn_more)
    val dialogProductValue: TextView = requireChild(R.id.dialog_product_value)
    val dialogSubtitle: TextView = requireChild(R.id.dialog_subtitle)
    val dialogTitle: TextView = requireChild(R.id.dialog_title)
    val dialogTotalCost: TextView = requireChild(R.id.dialog_total_cost)
    val dialogTotalCostLabel: TextView = requireChild(R.id.dialog_total_cost_label)
    val dismissBtn: ImageView = requireChild(R.id.dismiss_btn)
    val glEnd: Guideline = requireChild(R.id.glEnd)
    val glStart: Guideline = requireChild(R.id.glStart)
    val llconsent: ViewStub = requireChild(R.id.llConsent)
    val sp1: Space = requireChild(R.id.sp1)
    val tvTitle: TextView = requireChild(R.id.tvTitle)
    // The arguments are positional, so their order must match the binding's constructor. Several
    // arguments are TextViews, and swapping two of them would still compile but bind the wrong
    // views.
    binding = BoostDialogBinding(
      contentView,
      arToggle,
      arToggleContainer,
      clBundles,
      costContainer,
      dialogCta,
      dialogDescription,
      dialogDisclaimer,
      dialogLearnMore,
      dialogProductValue,
      dialogSubtitle,
      dialogTitle,
      dialogTotalCost,
      dismissBtn,
      llconsent,
      tvTitle
    )
    // This is set in init, so the content is in place before onCreate runs.
    setContentView(contentView)
  }

  /**
   * This is final so subclasses cannot skip the bindContent call, which runs only after
   * super.onCreate.
   */
  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = binding
    bindContent(binding)
  }

  /**
   * Receives the binding built in init. Every view in it is non-null at that point.
   */
  abstract fun bindContent(binding: BoostDialogBinding)
}
