/*
 * Routes a view click to one of eleven handlers picked by clickType, which decides how target and
 * argument are cast. Every branch first records the click with ClickTracker. It then hands the
 * work to an adapter delegate, a view model's live value or subject, a dialog, or shared
 * SupportStore fields. The caller must pair each clickType with matching target and argument
 * types, because a mismatch fails at the cast when the view is clicked, not when the listener is
 * built. Any clickType outside 0 to 9 falls through to the voucher branch.
 */
package com.alsabex.quilt.adapter.cadapters

import android.content.Context
import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.discover.movies.filter.FilterAdapter
import com.alsabex.selfcare.model.bills.BillsEmailItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.customization.CustomizePlanItem
import com.alsabex.selfcare.ui.notification.NotificationAdapter
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.vouchers.view.VoucherListAdapter
import com.kddi.kdla.jp.R
import help.model.OtherItemsItem
import help.model.SupportStore
import netflix.ContainerViewHolder
import app.profile.items.PurchaseItem
import tracking.ClickTracker
import app.voucher.model.VoucherListItemDto

/**
 * Click listener whose behaviour is chosen by [clickType].
 */
class MultiClickListener(
  target: Any,
  clickType: Int,
  argument: Any
) : Any(),
    View.OnClickListener {
  val target: Any

  val clickType: Int

  val argument: Any

  /**
   * Copies the constructor arguments into the public read-only fields that onClick later casts.
   */
  init {
    this.target = target
    this.clickType = clickType
    this.argument = argument
  }

  override fun onClick(v: View) {
    when (clickType) {
    // Types 0 and 1 differ only in the adapter class. Both forward the Action argument to that
    // adapter's delegate.
    0 -> {
      val adapter = target as TileButtonSecondaryAdapter
      val action = argument as Action
      ClickTracker.trackClick(v)
      adapter.delegate.handleAction(action)
    }
    1 -> {
      val adapter = target as TextCenterAdapterDelegate
      val action = argument as Action
      ClickTracker.trackClick(v)
      adapter.delegate.handleAction(action)
    }
    2 -> {
      @Suppress("UNCHECKED_CAST")
      val onActionItemClicked = target as Function2<Int, Int, Any?>
      val holder = argument as ContainerViewHolder
      ClickTracker.trackClick(v)
      // The callback gets the holder's current adapterPosition at click time, not the position at
      // bind time, with 0 as its second argument.
      onActionItemClicked.invoke(holder.adapterPosition, 0)
    }
    3 -> {
      val adapter = target as FilterAdapter
      val holder = argument as FilterAdapter.FilterViewHolder
      ClickTracker.trackClick(v)
      // Clicking the filter that is already selected does nothing. A negative position, such as -1
      // for a holder no longer bound, is also ignored, so filters is never indexed out of range.
      if (adapter.selectedIndex != holder.adapterPosition && holder.adapterPosition >= 0) {
        val listeners = adapter.filterListener
        if (listeners != null) {
          for (listener in listeners) {
            listener.onFilterSelected(holder.adapterPosition, adapter.filters[holder.adapterPosition])
          }
        }
        // The selection is updated only after the listeners have run, so during the callback
        // adapter.selectedIndex still holds the previous selection.
        adapter.selectedIndex = holder.adapterPosition
        // The whole list is redrawn so both the old and the new selected filter show their new
        // state.
        adapter.notifyDataSetChanged()
      }
    }
    4 -> {
      val adapter = target as BillsTimelineAdapter
      val data = argument as BillsEmailItem
      ClickTracker.trackClick(v)
      val action: Action? = data.email.action
      val viewModel = adapter.billsViewModel
      // A missing action raises emptyActionClicked instead of toggleAction (the action the
      // screen runs), so observers can tell the two cases apart.
      if (action == null) {
        viewModel.emptyActionClicked.value = true
      } else {
        viewModel.toggleAction.value = action
      }
    }
    5 -> {
      // Shows a dialog titled with R.string.wait_a_minute whose body is the argument string. It
      // uses the item's context, so that item must still be attached to a valid context.
      val item = target as CustomizePlanItem
      val finalDisableMessage = argument as String
      ClickTracker.trackClick(v)
      val context: Context = item.context
      DialogHelper.buildDialog(context, context.getString(R.string.wait_a_minute), finalDisableMessage).show()
    }
    6 -> {
      val holder = target as NotificationAdapter.NotificationViewHolder
      val adapter = argument as NotificationAdapter
      ClickTracker.trackClick(v)
      val adapterPosition = holder.adapterPosition
      // A position of -1 means the holder is not bound to a list item, so the click is dropped.
      if (adapterPosition != -1) {
        val notification: NotificationModel2? = holder.notification
        if (notification != null) {
          adapter.onItemClick(notification, adapterPosition)
        }
      }
    }
    7 -> {
      val adapter = target as ProfileItemAdapter
      val data = argument as PurchaseItem
      ClickTracker.trackClick(v)
      val action = data.purchase.action
      val viewModel = adapter.profileViewModel
      // Opens a web view only when both the action and its web_view URL are present. Otherwise the
      // click is tracked and nothing else happens.
      if (action != null) {
        val url = action.data?.web_view?.url
        if (url != null) {
          viewModel.navigationEvents.onNext(ProfileViewModel.Navigation.OpenWebView(url, null))
        }
      }
    }
    8 -> {
      val otherItems = target as OtherItemsItem
      val viewModel = argument as FaqViewModel
      ClickTracker.trackClick(v)
      // The shared SupportStore fields are set before it is emitted, so subscribers read this
      // item's id and action from the same object.
      SupportStore.selectedText = otherItems.itemId
      SupportStore.pendingAction = otherItems.action
      viewModel.contactSupportSubject.onNext(SupportStore)
    }
    9 -> {
      val dialog = target as NpsStartDialog
      val popup = argument as PopUpSection
      ClickTracker.trackClick(v)
      dialog.viewModel.onPopUpSelected(popup.id)
    }
    else -> {
      val adapter = target as VoucherListAdapter
      val data = argument as VoucherListItemDto
      ClickTracker.trackClick(v)
      adapter.viewModel.selectedVoucher.value = data
    }
    }
  }
}
