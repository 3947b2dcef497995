/*
 * Shows a bills screen as one RecyclerView whose rows are a mixed list of BillItem subclasses.
 * Each row's id serves as its view type. onCreateViewHolder matches that id against BillsEnum
 * ordinals, inflates the matching binding and wraps it in one of the inner view holders.
 * onBindViewHolder then passes the row to that holder's bind. The holders are inner classes, so
 * they share the adapter's context, billsViewModel, requestManager and actionHandler, and most
 * button clicks go to billsViewModel. Several holders build a nested vertical RecyclerView with
 * its own adapter, for expandable charge lists, upcoming-bill details or bill history.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.j_2
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bills.SuspensionBillItem
import binding.BillsHeaderBinding
import app.ui.binding.ButtonTextBaseBinding
import app.ui.binding.CarrierBillBinding
import binding.CurrentBillDetailBinding
import binding.CurrentBillHeaderBinding
import app.ui.binding.EmailBillSwitchBinding
import app.ui.binding.EmailCardBaseBinding
import binding.FirstBillBinding
import databinding.InstantChargesBinding
import app.ui.binding.ListLoadingBaseBinding
import app.ui.binding.PayBillsBinding
import binding.PayNowBinding
import binding.PaymentCardBinding
import app.ui.binding.SummaryButtonsBinding
import binding.SuspensionBinding
import app.ui.binding.UpcomingBillBinding
import app.ui.binding.UsageLogsBindingBase
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.model.bills.BillsAuServiceItem
import com.alsabex.selfcare.model.bills.BillsBannerItem
import com.alsabex.selfcare.model.bills.BillsCarrierBillingItem
import com.alsabex.selfcare.model.bills.BillsEmailItem
import com.alsabex.selfcare.model.bills.BillsHistoryItem
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.model.bills.CurrentFooterItem
import com.alsabex.selfcare.model.bills.CurrentHeaderItem
import com.alsabex.selfcare.model.bills.CurrentListItem
import com.alsabex.selfcare.model.bills.FirstBillItem
import com.alsabex.selfcare.model.bills.HeaderItem
import com.alsabex.selfcare.model.bills.InstantChargeItem
import com.alsabex.selfcare.model.bills.PendingBillItem
import com.alsabex.selfcare.model.bills.UpComingBillItem
import com.alsabex.selfcare.model.bills.UsageLogsItem
import com.kddi.kdla.jp.R
import app.dispatch2.ActionListener
import app.ui.FragmentFactory
import tracking.ClickTracker
import app.ui.widget.BindingViewHolder

/**
 * Adapter over billsTimelineList, a var that is read on every count, type and bind call, so a new
 * list must be followed by a notify call before the RecyclerView sees it. context supplies strings
 * and nested layout managers. requestManager is passed on only to UpComingBillsAdapter, and
 * actionHandler only to BillHistoryAdapter.
 */
class BillsTimelineAdapter(
    var billsTimelineList: List<BillItem>,
    val context: Context,
    val billsViewModel: BillsViewModel,
    val requestManager: ActionListener?,
    val actionHandler: FragmentFactory?,
) : RecyclerView.Adapter<BindingViewHolder<*, BillItem>>() {

    /**
     * Binds a BillsPaymentItem: header, subtitle, a change-card label, the card icon and the
     * auto-debit row; the cast in bind assumes the view type matched this class.
     */
    inner class PaymentCardViewHolder(binding: PaymentCardBinding) :
        BindingViewHolder<PaymentCardBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val paymentItem = (item as BillsPaymentItem)
            val cardData = paymentItem.paymentType
            binding.headerText.text = cardData.header
            binding.subtitleText.text = cardData.title
            // An empty actionButtonTitle falls back to the bundled label, so the card number text
            // is never blank; for example "" shows the resource string, while any non-empty title
            // is shown as is.
            val title = if (cardData.actionButtonTitle.isNotEmpty()) {
                cardData.actionButtonTitle
            } else {
                context.getString(R.string.bill_summary_payment_card_view_cardnumber_change_button_label)
            }
            binding.cardNumberText.text = title
            // Tapping the card number text opens the payment screen through the view model,
            // separately from the change-card button below.
            binding.cardNumberText.setOnClickListener {
                billsViewModel.openPaymentScreen()
            }
            // The placeholder is shown while cardData.icon loads or if it cannot be loaded.
            ImageLoader.with(binding.cardImage)
                .load(cardData.icon)
                .placeholder(R.drawable.src_change_cc_layered)
                .into(binding.cardImage)
            // The change button and card image are shown together or hidden together, depending on
            // whether the view model reports auto debit for this card.
            val enabled = billsViewModel.userHasAutoDebit(cardData)
            if (enabled) {
                binding.changeButtonLayout.visibility = View.VISIBLE
                binding.cardImage.visibility = View.VISIBLE
            } else {
                binding.changeButtonLayout.visibility = View.GONE
                binding.cardImage.visibility = View.GONE
            }
            // With no autoDebit block the title becomes null (empty text) and the switch below
            // falls back to unchecked.
            binding.autoDebitTitle.text = cardData.autoDebit?.title
            // The listener gets the adapter, the item and the bind-time position, so it sees the
            // position as of this bind.
            binding.changeCardButton.setOnClickListener(BillPayClickListener(this@BillsTimelineAdapter, paymentItem, position))
            binding.autoDebitSwitch.isChecked = cardData.autoDebit?.enabled ?:false
        }
    }

    /**
     * Binds a BillsCarrierBillingItem: title, formatted amount and, when a charge list exists, a
     * tap-to-expand nested list.
     */
    inner class CarrierBillingViewHolder(binding: CarrierBillBinding) :
        BindingViewHolder<CarrierBillBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val ctx = itemView.context
            val carrierBilling = (item as BillsCarrierBillingItem).carrierBillingItem
            binding.titleText.text = carrierBilling.header
            // fmt_currency takes the symbol and the value as its two arguments; with a null amount
            // the amount text is left as it was.
            if (carrierBilling.amount != null) {
                val text = ctx.getString(
                    R.string.fmt_currency,
                    carrierBilling.amount.symbol,
                    carrierBilling.amount.value
                )
                binding.amountText.text = text
            }
            // Without a list no expand handler or nested adapter is set up for this row.
            if (carrierBilling.list != null) {
                // Each tap flips the nested list between VISIBLE and GONE, so the first tap hides
                // it if the layout starts it visible.
                itemView.findViewById<RelativeLayout>(R.id.carrier_bill_title_item)
                    .setOnClickListener {
                        // Expands or collapses the charges list
                        binding.root.findViewById<View>(R.id.carrier_bill_charges_list)?.let {
                            it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        }
                    }
                // The lookup result is nullable, so a layout without the nested list simply skips
                // the adapter setup.
                val listView =
                    itemView.findViewById<RecyclerView>(R.id.carrier_bill_charges_list)
                if (listView != null) {
                    // A fresh CarrierBillingAdapter is created on every bind, so a rebind always
                    // shows the current item's list.
                    val adapter = CarrierBillingAdapter(
                        context,
                        billsViewModel,
                        carrierBilling.list
                    )
                    // The nested list uses the application context for its layout manager and lays
                    // rows out vertically without reversing.
                    listView.layoutManager =
                        LinearLayoutManager(context.applicationContext, RecyclerView.VERTICAL, false)
                    listView.adapter = adapter
                }

            }
        }
    }

    /**
     * Binds an InstantChargeItem the same way as carrier billing: title, paid amount and an
     * expandable nested list of charges.
     */
    inner class InstantChargesViewHolder(binding: InstantChargesBinding) :
        BindingViewHolder<InstantChargesBinding, BillItem>(binding) {

        override fun bind(position: Int, item: BillItem) {
            val ctx = itemView.context
            val instantCharge = (item as InstantChargeItem).instantCharge
            binding.titleText.text = instantCharge.header
            // Only a non-null paid amount is formatted with fmt_currency; otherwise the amount
            // text is not changed.
            if (instantCharge.paid != null) {
                val text = ctx.getString(
                    R.string.fmt_currency,
                    instantCharge.paid.symbol,
                    instantCharge.paid.value
                )
                binding.amountText.text = text
            }
            // The expand handler and InstantChargesAdapter are set up only when the charge has a
            // list.
            if (instantCharge.list != null) {
                itemView.findViewById<RelativeLayout>(R.id.instant_title_item)
                    .setOnClickListener {
                        // Expands or collapses the charges list
                        binding.root.findViewById<View>(R.id.instant_charges_list)?.let {
                            it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        }
                    }
                val listView =
                    itemView.findViewById<RecyclerView>(R.id.instant_charges_list)
                if (listView != null) {
                    val adapter = InstantChargesAdapter(
                        context,
                        billsViewModel, instantCharge.list
                    )
                    listView.layoutManager =
                        LinearLayoutManager(context.applicationContext, RecyclerView.VERTICAL, false)
                    listView.adapter = adapter
                }
            }
        }
    }

    /**
     * Binds a BillsAuServiceItem to the email-bill switch layout: texts, an optional underlined
     * learn-more link, the toggle and optional extra information.
     */
    inner class AuServiceViewHolder(binding: EmailBillSwitchBinding) :
        BindingViewHolder<EmailBillSwitchBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val auServices = (item as BillsAuServiceItem).auServices
            binding.titleText.text = auServices.header
            binding.subtitleText.text = auServices.title
            if (auServices.learnMore != null) {
                // A null learnMore title gives null text, while the link stays visible and
                // clickable because learnMore itself is present.
                binding.actionText.text = auServices.learnMore.title?.let {
                    SpannableStringBuilder(it).apply {
                        // The underline covers the whole title; for "Details" the span runs from 0
                        // to 7.
                        setSpan(UnderlineSpan(), 0, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                binding.actionText.setOnClickListener {
                    billsViewModel.onLearnMoreFiberClick(auServices.learnMore)
                }
                binding.actionText.visibility = View.VISIBLE
            } else {
                binding.actionText.visibility = View.GONE
            }
            // The click handler only tells the view model about the change; the checked state
            // shown comes from isOn on the next bind.
            binding.toggleSwitch.setOnClickListener {
                billsViewModel.onToggleAuBillServiceChange()
            }
            // A null isUserInteractionEnabled counts as false, so the switch is then neither
            // clickable nor enabled; a null isOn shows it unchecked.
            binding.toggleSwitch.isClickable = auServices.isUserInteractionEnabled ?: false
            binding.toggleSwitch.isEnabled = auServices.isUserInteractionEnabled ?: false
            binding.toggleSwitch.isChecked = auServices.isOn ?: false
            // The additional-information text is shown only when that block exists, and hidden
            // otherwise so a recycled row does not show stale text.
            if (auServices.additionalInformation != null) {
                binding.additionalInfoText.text = auServices.additionalInformation.title
                binding.additionalInfoText.visibility = View.VISIBLE
            } else {
                binding.additionalInfoText.visibility = View.GONE
            }
        }
    }

    /**
     * Binds a BillsBannerItem: HTML message text and one action button.
     */
    inner class BannerViewHolder(binding: ButtonTextBaseBinding) :
        BindingViewHolder<ButtonTextBaseBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val bannerItem = (item as BillsBannerItem).bannerItem
            // A null title is passed as an empty string, so htmlString always gets a non-null
            // input.
            binding.messageText.text = billsViewModel.htmlString(bannerItem.title ?: "")
            binding.actionButton.text = bannerItem.button?.title
            binding.actionButton.setOnClickListener {
                // The button's action is read at click time and may be null when the banner has no
                // button.
                billsViewModel.onAuServiceBannerClick(bannerItem.button?.action)
            }
        }
    }

    /**
     * Binds a BillsPayNowItem with a primary pay action, a secondary action and plain texts.
     */
    inner class PayNowViewHolder(binding: PayNowBinding) : BindingViewHolder<PayNowBinding, BillItem>(binding) {

        /**
         * Records the click for tracking before starting the outstanding payment, passing whether
         * the bill is a credit-cap bill.
         */
        private fun onPayNowClick(item: BillsPayNowItem, view: View) {
            ClickTracker.trackClick(view)
            billsViewModel.doOutstandingPayment(item.isCreditCapBill)
        }

        override fun bind(position: Int, item: BillItem) {
            val payNow = (item as BillsPayNowItem)
            binding.titleText.text = payNow.title
            binding.amountText.text = payNow.amount
            binding.messageText.text = payNow.message
            // The button and the whole container start the same payment path, so a tap anywhere on
            // the card pays.
            binding.actionButton.setOnClickListener {
                onPayNowClick(payNow, it)
            }
            binding.layoutContainer.setOnClickListener {
                onPayNowClick(payNow, it)
            }
            // The view model decides the button title from positiveButtonText.
            binding.actionButton.text = billsViewModel.payNowButtonTitle(payNow.positiveButtonText)
            binding.secondaryButton.setOnClickListener {
                billsViewModel.onPayNowSecondaryClick()
            }
        }
    }

    /**
     * Binds a PendingBillItem: three texts plus up to three action buttons, each shown only when
     * its backing field is non-null.
     */
    inner class PendingBillViewHolder(binding: PayBillsBinding) :
        BindingViewHolder<PayBillsBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val data = item as PendingBillItem
            // The fields are placed into views exactly as written here; changing one pairing
            // changes what the user sees in that slot.
            binding.payNowTitle.text = data.billId
            binding.payNowAmount.text = data.label
            binding.pendingBillsMessage.text = data.reference
            binding.faqImage.setOnClickListener {
                billsViewModel.onPayDetailsClick(data, it)
            }
            // dueDate drives the convenience-store button label, and a null value hides it.
            if(data.dueDate != null) {
                binding.cvsButton.text = data.dueDate
                binding.cvsButton.visibility = View.VISIBLE
                binding.cvsButton.setOnClickListener {
                    billsViewModel.onPendingActionClick(it)
                }
            }else{
                binding.cvsButton.visibility = View.GONE
            }
            // A non-null status shows the update-card button, which opens the payment screen.
            if(data.status != null) {
                binding.updateCreditCardButton.text = data.status
                binding.updateCreditCardButton.visibility = View.VISIBLE
                binding.updateCreditCardButton.setOnClickListener {
                    billsViewModel.openPaymentScreen()
                }
            }else{
                binding.updateCreditCardButton.visibility = View.GONE
            }
            // A non-null description shows the pay-by-card button.
            if(data.description != null){
                binding.payByCreditCardButton.text = data.description
                binding.payByCreditCardButton.visibility = View.VISIBLE
                binding.payByCreditCardButton.setOnClickListener {
                    billsViewModel.onPayByCreditCardClick()
                }
            }else{
                binding.payByCreditCardButton.visibility = View.GONE
            }
        }
    }

    /**
     * Binds an UpComingBillItem: header, date, highlighted total, a disclaimer line and an
     * expandable details list.
     */
    inner class UpcomingBillViewHolder(binding: UpcomingBillBinding) :
        BindingViewHolder<UpcomingBillBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val ctx = binding.root.context
            val upcomingBill = (item as UpComingBillItem).upComingBill
            binding.titleText.text = upcomingBill.header
            binding.dateText.text = upcomingBill.date
            // fmt_currency_highlighted gets the symbol and value; a null total leaves the amount
            // text as it was.
            if (upcomingBill.total != null) {
                val text = ctx.getString(
                    R.string.fmt_currency_highlighted,
                    upcomingBill.total.symbol,
                    upcomingBill.total.value
                )
                binding.amountText.text = text
            }
            // The disclaimer is prefixed with an asterisk; for example "Tax included" becomes
            // "*Tax included".
            val description = String.format("*%s", upcomingBill.disclaimer?.text)
            binding.descriptionText.text = description
            binding.infoButton.setOnClickListener {
                // item is already smart-cast to UpComingBillItem here, so this is the same bill as
                // upcomingBill.
                billsViewModel.onDataClick(item.upComingBill)
            }

            // The expand handler and nested list are set up only when details exist.
            if (upcomingBill.details != null) {
                itemView.findViewById<RelativeLayout>(R.id.upcoming_item).setOnClickListener {
                    // Expands or collapses the charges list
                    binding.root.findViewById<View>(R.id.upcoming_charges_list)?.let {
                        it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                }
                val listView =
                    itemView.findViewById<RecyclerView>(R.id.upcoming_charges_list)
                if (listView != null) {
                    // This is the only nested adapter that receives requestManager.
                    val adapter = UpComingBillsAdapter(
                        context,
                        billsViewModel,
                        upcomingBill.details,
                        requestManager
                    )
                    listView.layoutManager =
                        LinearLayoutManager(context.applicationContext, RecyclerView.VERTICAL, false)
                    listView.adapter = adapter
                }
            }
        }
    }

    /**
     * Binds a CurrentHeaderItem: header text and its currency formatted by the BillsViewModel
     * companion helper.
     */
    inner class CurrentBillHeaderViewHolder(binding: CurrentBillHeaderBinding) :
        BindingViewHolder<CurrentBillHeaderBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val headerItem = (item as CurrentHeaderItem)
            binding.headerText.text = headerItem.headerText
            binding.amountText.text = BillsViewModel.formatCurrency(headerItem.currency)
        }
    }

    /**
     * Binds a CurrentListItem row of the current bill breakdown.
     */
    inner class CurrentBillDetailViewHolder(binding: CurrentBillDetailBinding) :
        BindingViewHolder<CurrentBillDetailBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val listItem = (item as CurrentListItem)
            binding.subtitleText.text = listItem.subtitle
            // A total is formatted with fmt_past_bills from its format(true) result and
            // subtitleSuffix; with no total the due date is shown instead.
            binding.totalText.text = listItem.total?.let {
                context.getString(
                    R.string.fmt_past_bills,
                    it.format(true),
                    listItem.subtitleSuffix
                )
            } ?: listItem.dueDate
            // The layout and the arrow icon report the same detail click, each passing its own
            // view.
            binding.detailsLayout.setOnClickListener {
                billsViewModel.onDetailClick(listItem, it)
            }
            binding.arrowIcon.setOnClickListener {
                billsViewModel.onDetailClick(listItem, it)
            }
        }
    }

    /**
     * Binds a CurrentFooterItem: HTML footer text, a message and up to three buttons, each shown
     * only when its label is non-null.
     */
    inner class CurrentBillFooterViewHolder(binding: SummaryButtonsBinding) :
        BindingViewHolder<SummaryButtonsBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val footerItem = (item as CurrentFooterItem)
            val currentFooter = footerItem.footerData
            // The footer text view's visibility follows whether the converted HTML is empty.
            val htmlContent = billsViewModel.htmlString(currentFooter.htmlText)
            binding.footerText.text = htmlContent
            j_2.setVisible(binding.footerText, htmlContent.isNotEmpty())
            binding.messageText.text = currentFooter.footerText
            // Visibility is read back from the text just set, so both null and empty footerText
            // hide the message.
            j_2.setVisible(binding.messageText, !binding.messageText.text.isNullOrEmpty())
            // For each button, a null label hides it and clears its text; the listener from an
            // earlier bind is not removed, which has no effect while the button is GONE.
            val tertiaryVisible = currentFooter.creditCardButtonText != null
            binding.tertiaryButton.visibility = if (tertiaryVisible) View.VISIBLE else View.GONE
            if (tertiaryVisible) {
                binding.tertiaryButton.text = currentFooter.creditCardButtonText
                binding.tertiaryButton.setOnClickListener {
                    billsViewModel.onCurrentFooterTertiaryClick(footerItem)
                }
            } else {
                binding.tertiaryButton.text = ""
            }
            val secondaryVisible = currentFooter.cvsText != null
            binding.secondaryButton.visibility = if (secondaryVisible) View.VISIBLE else View.GONE
            if (secondaryVisible) {
                binding.secondaryButton.text = currentFooter.cvsText
                binding.secondaryButton.setOnClickListener {
                    billsViewModel.onSecondaryFooterClick(it)
                }
            } else {
                binding.secondaryButton.text = ""
            }
            val primaryVisible = currentFooter.addCreditCardButtonText != null
            binding.primaryButton.visibility = if (primaryVisible) View.VISIBLE else View.GONE
            if (primaryVisible) {
                binding.primaryButton.text = currentFooter.addCreditCardButtonText
                binding.primaryButton.setOnClickListener {
                    billsViewModel.onPrimaryFooterClick()
                }
            } else {
                binding.primaryButton.text = ""
            }
        }
    }

    /**
     * Binds a HeaderItem, setting only its title.
     */
    inner class HeaderViewHolder(binding: BillsHeaderBinding) :
        BindingViewHolder<BillsHeaderBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val header = (item as HeaderItem)
            binding.headerTitle.text = header.headerTitle
        }
    }

    /**
     * Binds a BillsEmailItem: header, email title and a change button that passes the email data
     * and clicked view to the view model.
     */
    inner class EmailViewHolder(binding: EmailCardBaseBinding) :
        BindingViewHolder<EmailCardBaseBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val emailItem = (item as BillsEmailItem)
            binding.summaryTitle.text = emailItem.email.header
            binding.emailTitle.text = emailItem.email.title
            binding.changeButton.setOnClickListener {
                billsViewModel.onEmailChangeClick(item.email, it)
            }
        }
    }

    /**
     * Binds a BillsHistoryItem into a list-with-loading layout holding a nested history
     * RecyclerView.
     */
    inner class BillHistoryViewHolder(binding: ListLoadingBaseBinding) :
        BindingViewHolder<ListLoadingBaseBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val historyItem = (item as BillsHistoryItem)
            val historyItems = historyItem.history
            // Replaces the container's layout params so it fills the parent's width and wraps its
            // content's height.
            binding.listContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // The loading state's action button is hidden; the call is null-safe because that view
            // may not exist.
            binding.stateBinding.actionButton?.visibility = View.GONE
            // The cast needs the view's context to be a LifecycleOwner, such as an activity, or it
            // throws ClassCastException; each bind adds another observer.
            billsViewModel.loaderVisibility.observe(
                binding.root.context as LifecycleOwner
            ) {
                // The loading state block is shown only when loaderVisibility carries
                // View.VISIBLE, and every other value hides it.
                binding.stateBinding.root.visibility = if (it == View.VISIBLE) View.VISIBLE else View.GONE
            }
            // History rows get a new BillHistoryAdapter with the nested list's context and
            // actionHandler, and false as the last argument.
            val adapter = BillHistoryAdapter(
                historyItems,
                binding.recyclerView.context,
                billsViewModel,
                actionHandler,
                false
            )
            // The layout manager uses the adapter's application context, while the divider uses
            // the RecyclerView's own context inside run.
            binding.recyclerView.run {
                layoutManager =
                    LinearLayoutManager(this@BillsTimelineAdapter.context.applicationContext, RecyclerView.VERTICAL, false)
                addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
                setAdapter(adapter)
            }
        }
    }

    /**
     * Binds a FirstBillItem: title and a logo loaded from imageUrl with no placeholder.
     */
    inner class FirstBillViewHolder(binding: FirstBillBinding) :
        BindingViewHolder<FirstBillBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val firstBillItem = (item as FirstBillItem)
            binding.titleText.text = firstBillItem.firstBill.header
            ImageLoader.with(binding.logoImage).load(firstBillItem.firstBill.imageUrl)
                .into(binding.logoImage)
        }
    }

    /**
     * Binds a UsageLogsItem: title, subtitle and a tap on the details area that opens usage logs.
     */
    inner class UsageLogsViewHolder(binding: UsageLogsBindingBase) :
        BindingViewHolder<UsageLogsBindingBase, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val logsItem = (item as UsageLogsItem)
            binding.titleText.text = logsItem.usageLogs.header
            binding.detailsLayout.setOnClickListener {
                billsViewModel.openUsageLogs(it)
            }
            binding.subtitleText.text = logsItem.usageLogs.title
        }
    }

    /**
     * Binds a SuspensionBillItem by showing its text.
     */
    inner class SuspensionViewHolder(binding: SuspensionBinding) :
        BindingViewHolder<SuspensionBinding, BillItem>(binding) {
        override fun bind(position: Int, item: BillItem) {
            val data = (item as SuspensionBillItem).text
            binding.suspensionText.text = data
        }
    }

    /**
     * The count is read from billsTimelineList on every call, so it follows the list the property
     * holds at that moment.
     */
    override fun getItemCount(): Int = billsTimelineList.size

    /**
     * The item's id is the view type, so each id must equal the ordinal of a BillsEnum entry
     * handled in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return billsTimelineList[position].id
    }

    /**
     * Delegates to the holder, which casts the item to the subclass its view type implies.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<*, BillItem>, position: Int) {
        holder.bind(position, billsTimelineList[position])
    }

    /**
     * Maps a view type to an inflated binding and its holder; bindings are inflated without
     * attaching to parent, as RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*, BillItem> {
        val inflater = LayoutInflater.from(parent.context)

        // Each branch compares against a BillsEnum ordinal; for example an item whose id equals
        // PAYMENT_ITEM.ordinal gets a PaymentCardBinding and PaymentCardViewHolder.
        val holder: BindingViewHolder<*, BillItem> = when {
            viewType == BillsEnum.HEADER_ITEM.ordinal -> {
                val binding = BillsHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            viewType == BillsEnum.CURRENT_HEADER_ITEM.ordinal -> {
                val binding = CurrentBillHeaderBinding.inflate(inflater, parent, false)
                CurrentBillHeaderViewHolder(binding)
            }
            viewType == BillsEnum.CURRENT_LIST_ITEM.ordinal -> {
                val binding = CurrentBillDetailBinding.inflate(inflater, parent, false)
                CurrentBillDetailViewHolder(binding)
            }
            viewType == BillsEnum.CURRENT_FOOTER_ITEM.ordinal -> {
                val binding = SummaryButtonsBinding.inflate(inflater, parent, false)
                CurrentBillFooterViewHolder(binding)
            }
            viewType == BillsEnum.PAYMENT_ITEM.ordinal -> {
                val binding = PaymentCardBinding.inflate(inflater, parent, false)
                PaymentCardViewHolder(binding)
            }
            viewType == BillsEnum.EMAIL_ITEM.ordinal -> {
                val binding = EmailCardBaseBinding.inflate(inflater, parent, false)
                EmailViewHolder(binding)
            }
            viewType == BillsEnum.AU_SERVICE_ITEM.ordinal -> {
                val binding = EmailBillSwitchBinding.inflate(inflater, parent, false)
                AuServiceViewHolder(binding)
            }
            viewType == BillsEnum.BANNER_ITEM.ordinal -> {
                val binding = ButtonTextBaseBinding.inflate(inflater, parent, false)
                BannerViewHolder(binding)
            }
            viewType == BillsEnum.PAY_NOW_ITEM.ordinal -> {
                val binding = PayNowBinding.inflate(inflater, parent, false)
                PayNowViewHolder(binding)
            }
            viewType == BillsEnum.HISTORY_LIST_ITEM.ordinal -> {
                val binding = ListLoadingBaseBinding.inflate(inflater, parent, false)
                BillHistoryViewHolder(binding)
            }
            viewType == BillsEnum.INSTANT_CHARGE_ITEM.ordinal -> {
                val binding = InstantChargesBinding.inflate(inflater, parent, false)
                InstantChargesViewHolder(binding)
            }
            viewType == BillsEnum.UP_COMING_BILL_ITEM.ordinal -> {
                val binding = UpcomingBillBinding.inflate(inflater, parent, false)
                UpcomingBillViewHolder(binding)
            }
            viewType == BillsEnum.SUSPENSION_ITEM.ordinal -> {
                val binding = SuspensionBinding.inflate(inflater, parent, false)
                SuspensionViewHolder(binding)
            }
            viewType == BillsEnum.FIRST_BILL_ITEM.ordinal -> {
                val binding = FirstBillBinding.inflate(inflater, parent, false)
                FirstBillViewHolder(binding)
            }
            viewType == BillsEnum.PENDING_BILL_ITEM.ordinal -> {
                val binding = PayBillsBinding.inflate(inflater, parent, false)
                PendingBillViewHolder(binding)
            }
            viewType == BillsEnum.USAGE_LOGS_ITEM.ordinal->{
                val binding = UsageLogsBindingBase.inflate(inflater, parent, false)
                UsageLogsViewHolder(binding)
            }
            viewType == BillsEnum.CARRIER_BILLING_ITEM.ordinal -> {
                val binding = CarrierBillBinding.inflate(inflater, parent, false)
                CarrierBillingViewHolder(binding)
            }
            else -> {
                // Any view type that is not one of the listed ordinals throws here, so every id in
                // the list must be covered above.
                throw IllegalStateException("")
            }

        }
        return holder
    }


}
