/*
 * Routes one click to one of twelve branches chosen by the integer kind: kinds 0 to 10 each have
 * their own branch, and any other kind falls to the last one. owner and payload are untyped, and
 * each branch casts them to the pair of types it expects. The creator must therefore pass objects
 * that match the kind, or the casts throw ClassCastException. Every branch except kind 8 first
 * records the tap with ClickTracker. It then hands off to a callback, view model, fragment
 * container or listener reached through the owner or payload.
 */
package com.alsabex.quilt.adapter.cadapters

import app.dispatch2.ActionListener
import android.os.Bundle
import android.view.View
import support.chat.HelpItem
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.discover.dailypack.DailyPackEventAdapter
import com.alsabex.selfcare.discover.dailypack.model.EventDetailsFooterData
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.help.ChatHelpViewModel
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteAdapter
import com.alsabex.selfcare.sweetner.circlesinfinite.view.DeactivationItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.Type3Model
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.ui.support.SupportHelpList
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import api.model.home.TileHelpComponent
import explore.widget.ExploreAdapter
import logging.AppLogger
import app.ui.binding.SubscriptionBillBinding
import tracking.ClickTracker
import uievents.EventContent
import analytics.AnalyticsTracker
import explore.WidgetModel
import explore.ExploreComponentData

class ClickHandler(
    val owner: Any,
    val kind: Int,
    val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0: the nested help action goes to the adapter's delegate, and it may be
                // null at any level of the data, help and action chain.
                val me = owner as TileIconHelpComponentAdapter
                val data = payload as TileHelpComponent
                ClickTracker.track(view)
                me.delegate.handleAction(data.data?.help?.action)
            }
            1 -> {
                val me = owner as EventDetailsFooterData
                val mFragment = payload as NCLEventArticleFragment
                ClickTracker.track(view)
                // Only a DEEP_LINK action with a non-null link navigates. Any other type, a
                // missing footer button or a null fragment callback ends the click after tracking.
                me.footerButton?.getAction().let { action ->
                    if (action?.type === CardAction.Type.DEEP_LINK) {
                        action?.deepLinkInfo?.link?.let { deepLink ->
                            val bundle = Bundle().apply {
                                // The key is set to false so the navigation callback receives an
                                // explicit instruction not to clear the fragment stack.
                                putBoolean("clear_all_fragments_from_stack", false)
                            }
                            mFragment.callback?.onNavigate(deepLink, bundle)
                        }
                    }
                }
            }
            2 -> {
                val me = owner as DailyPackEventAdapter
                val holder = payload as NetflixChildViewHolder
                ClickTracker.track(view)
                // adapterPosition is negative (NO_POSITION, -1) while the holder has no bound
                // position, for example during removal. Indexing items with it would throw, so the
                // click is dropped.
                if (holder.adapterPosition < 0) return
                val id = me.items[holder.adapterPosition].id
                val date = me.items[holder.adapterPosition].metadata.date
                // contentPosition is one-based, so a holder at adapter position 0 reports 1. A
                // null id becomes an empty string, as does a null deeplink below, so neither the
                // map nor the callback receives null for them.
                val additionalParams = mapOf<String, Any>(
                    "sectionName" to me.sectionTitle,
                    "eventContentId" to (id ?: ""),
                    "eventDate" to date,
                    "contentPosition" to holder.adapterPosition + 1
                )
                me.onItemClick.invoke(me.items[holder.adapterPosition].deeplink ?: "", additionalParams)
            }
            3 -> {
                val item = owner as HelpItem
                val me = payload as ChatHelpFragment
                ClickTracker.track(view)
                AnalyticsTracker.track(
                    "03b4580c-8179-4bb8-a3d9-668086a7f1a7",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    listOf("5763069c-09ed-418b-8b2d-e0b38cb772d0")
                )
                // The chat department travels in the bundle to screen 2001, opened through the
                // fragment's container.
                val bundle = Bundle()
                bundle.putString("department", item.department)
                me.mContainer.showScreen(2001, false, bundle)
            }
            4 -> {
                val me = owner as ExploreAdapter
                val data = payload as WidgetModel.WidgetComponentModel<*>
                ClickTracker.track(view)
                // The payload is only known as a star-projected widget model. Because of type
                // erasure, this cast is not checked at runtime, and a model with another data type
                // reaches the callback as it is.
                @Suppress("UNCHECKED_CAST")
                me.itemClickCallback.onItemClick(data as WidgetModel.WidgetComponentModel<ExploreComponentData>)
            }
            5 -> {
                val me = owner as CirclesInfiniteAdapter
                val item = payload as Type3Model
                ClickTracker.track(view)
                // This cast only requires the payload to be a DeactivationItem. Any other
                // Type3Model throws here, before the listener is called.
                item as DeactivationItem
                me.listner.onActionClick()
            }
            6 -> {
                val me = owner as SubscriptionBillBinding
                val frag = payload as SubscriptionBillFragment
                ClickTracker.track(view)
                // Amount and date are taken as the displayed text of the binding's views, with no
                // parsing at this point.
                val amount = me.subBillAmount.text.toString()
                val billDate = me.subBillInvoiceDate.text.toString()
                val billUri = frag.billUri
                // Nothing happens without a picked bill URI. If the copy returns null, the upload
                // is skipped as well.
                if (billUri != null) {
                    //copy the picked image into a local file
                    val mSelectedFile = FileUtils.copyAndCompressFile(
                        frag.requireContext(),
                        "my_profile_image.jpg",
                        billUri, 1
                    )
                    //upload bill and data
                    mSelectedFile?.run {
                        // The view model receives the local copied file, not the original URI,
                        // together with the selected subscription.
                        frag.viewModel.doBillSubscription(
                            billDate,
                            amount,
                            frag.selectedSubscription,
                            this
                        )
                    }

                }
            }
            7 -> {
                val me = owner as BillsTimelineAdapter
                val item = payload as BillsPayNowItem
                ClickTracker.track(view)
                // Kind 7 passes the pay-now item's action to the bills view model's banner click
                // handling.
                me.billsViewModel.onAuServiceBannerClick(item.action)
            }
            8 -> {
                val me = owner as OutstandingBillDialogFragment
                val btnPayNow = payload as LoadingTextView
                val v = view
                // Kind 8 does no tracking here. The dialog's companion handler receives the
                // dialog, the pay button and the clicked view.
                OutstandingBillDialogFragment.onPayNowClick(me, btnPayNow, v)
            }
            9 -> {
                val me = owner as SupportHelpList.SupportHelpAdapter
                val item = payload as ZDSearchArticle
                val position = view
                ClickTracker.track(position)
                AppLogger.tag("SupportFragment").log("adapter onHelpItemClick")
                // Only the article id leaves this branch, and the adapter's callback decides what
                // to open.
                me.callback.onArticleSelected(item.id)
            }
            10 -> {
                val me = owner as ChatHelpViewModel
                val item = payload as ZDArticle
                val position = view
                ClickTracker.track(position)
                AppLogger.tag("ChatHelpViewModel")
                    .log("showZendeskScreen ${item.id}")
                val articleId = item.id
                // The article id is sent as a string content id for analytics and as a long under
                // item_id in the bundle.
                val content = EventContent(articleId.toString(), "zendeskArticle", null)
                val tags = ArrayList<String>()
                tags.add("5763069c-09ed-418b-8b2d-e0b38cb772d0")
                AnalyticsTracker.track(
                    "da8a28c6-db57-446f-b3b6-3cd7c6aa6aa9",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    tags,
                    content
                )
                val bundle = Bundle().apply {
                    putLong("item_id", articleId)
                }
                // The bundle is stored before resumeVisibility changes, so code reacting to the
                // new value 2054 can already read it.
                me.resumeBundle = bundle
                me.resumeVisibility.setValue(2054)
            }
            else -> {
                val me = owner as ActionListener
                val entity = payload as AbsComponent
                ClickTracker.track(view)
                // The default branch serves every kind outside 0 to 10. The payload must be a
                // TileActionIconRightComponent, and its action is reported to the listener with
                // null as the second argument.
                me.onActionResult((entity as TileActionIconRightComponent).action, null)
            }
        }
    }
}
