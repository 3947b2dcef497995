/*
 * Shows one card transaction taken from the fragment arguments. onViewReady must run first: it
 * stores the Transaction, hands it to the view model, records a detail view by card type, looks up
 * the views and applies toolbar and credit styling. handleData then fills those views from the
 * stored transaction. Tapping the info icon goes through the companion's onInfoClicked, which
 * records the click and opens a message dialog.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.ViewBindingUtils
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.widget.SphereDetailItemLayout
import com.kddi.kdla.jp.R
import dateutil.DateFormatUtils
import dialog.SphereDialogFragment
import java.util.Locale
import org.koin.android.ext.android.inject
import jalvanix.TransactionTracker
import tracking.ClickTracker
import app.util.AppUtils
import app.viewmodel.BaseActionViewModel

class SphereTransactionDetailFragment : MVVMBaseFragmentV2() {
    private val viewModel: SphereTransactionDetailViewModel by inject()
    private val cardTypeHandler: TransactionTracker by inject()
    private lateinit var transaction: Transaction
    private lateinit var innerToolbar: Toolbar
    private lateinit var cardPriceText: TextView
    private lateinit var infoIcon: ImageView
    private lateinit var aboutDetail: SphereDetailItemLayout
    private lateinit var toolbarBackground: ImageView
    private lateinit var merchantText: TextView
    private lateinit var txnPriceText: TextView
    private lateinit var exchangeRateText: TextView
    private lateinit var locationDetail: SphereDetailItemLayout
    private lateinit var dateDetail: SphereDetailItemLayout
    private lateinit var timeDetail: SphereDetailItemLayout
    private lateinit var categoryDetail: SphereDetailItemLayout
    private lateinit var referenceDetail: SphereDetailItemLayout
    private lateinit var statusDetail: SphereDetailItemLayout

    override fun getLayoutResId() = R.layout.fragment_sphere_transaction_detail

    override fun getViewModel(): BaseActionViewModel<*, *> = viewModel

    override fun onViewReady(view: View, state: Bundle?) {
        // A missing argument fails fast here, before any view is touched or any data is posted.
        transaction = arguments?.getParcelable<Transaction>("x-transaction")
            ?: throw IllegalStateException("Transaction must not be null!")

        viewModel.postData(transaction)

        setSwipeRefreshEnabled(false)
        // Only a type key equal to the physical card key counts as PHYSICAL; any other key counts
        // as VIRTUAL, and with no key nothing is tracked.
        arguments?.getString("x-type")?.let { type ->
            val cardType = if (type == Card.Type.PHYSICAL.key) CardType.PHYSICAL else CardType.VIRTUAL
            cardTypeHandler.trackViewTransactionDetails(cardType)
        }
        // These lookups must finish before handleData runs, because it writes to most of these
        // lateinit fields and would throw on one that is unassigned.
        innerToolbar = view.findViewById(R.id.innerToolbar)
        cardPriceText = view.findViewById(R.id.tvCardPrice)
        infoIcon = view.findViewById(R.id.ivInfo)
        aboutDetail = view.findViewById(R.id.sdAbout)
        toolbarBackground = view.findViewById(R.id.ivToolbarBg)
        merchantText = view.findViewById(R.id.tvMerchant)
        txnPriceText = view.findViewById(R.id.tvTxnPrice)
        exchangeRateText = view.findViewById(R.id.tvTxnExchangeRate)
        locationDetail = view.findViewById(R.id.sdLocation)
        dateDetail = view.findViewById(R.id.sdDate)
        timeDetail = view.findViewById(R.id.sdTime)
        categoryDetail = view.findViewById(R.id.sdCategory)
        referenceDetail = view.findViewById(R.id.sdReference)
        statusDetail = view.findViewById(R.id.sdStatus)

        innerToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        innerToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Credits show the card amount in the apple colour and drop the info icon; other types
        // keep the layout's colour and icon.
        if (transaction.type == Transaction.Type.CREDIT) {
            cardPriceText.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.apple
                )
            )
            infoIcon.visibility = View.GONE
        }

        // The listener is set for every type, but an icon that is GONE receives no taps.
        infoIcon.setOnClickListener { onInfoClicked(this, it) }
        aboutDetail.setOnClickListener {
        }
    }

    /**
     * The data argument is ignored. Every value comes from the transaction field set in
     * onViewReady, so calling this earlier throws on the uninitialized lateinit.
     */
    override fun <T> handleData(data: T) {
        // Passes the merchant logo URL, with the no-transactions drawable, for the toolbar
        // background.
        ViewBindingUtils.loadImage(
            toolbarBackground,
            transaction.merchant.logo.url,
            R.drawable.ic_no_transactions
        )

        merchantText.text = transaction.merchant.name
        val currency = transaction.amount.cardCurrency
        cardPriceText.text = currency.format(false)
        // The original-currency amount and the exchange rate appear only when the amount has a
        // different currency; their text is set either way.
        txnPriceText.visibility = if (transaction.amount.hasDifferentCurrency) View.VISIBLE else View.GONE
        // Shows the display currency in parentheses, formatted with a currency-code suffix.
        txnPriceText.text =
            "(${CurrencyMappers.CodeSuffixCurrencyFormatter().apply(transaction.amount.displayCurrency)})"
        exchangeRateText.visibility =
            if (transaction.amount.hasDifferentCurrency) View.VISIBLE else View.GONE
        exchangeRateText.text = transaction.exchangeRateText
        locationDetail.setDetailText(transaction.merchant.location.toString())
        // With the pattern d MMMM, a transaction on the 5th of March reads 5 March.
        dateDetail.setDetailText(DateFormatUtils.format(transaction.zonedTime, "d MMMM"))
        // The h.mma pattern gives, for example, 3.07PM, which is lowercased with the default
        // locale to 3.07pm.
        timeDetail.setDetailText(
            DateFormatUtils.format(transaction.zonedTime, "h.mma").lowercase(Locale.getDefault())
        )
        // The sub-line holds the literal GMT in parentheses, followed by the zone offset.
        timeDetail.setSubDetailText(
            DateFormatUtils.format(
                transaction.zonedTime,
                "('GMT'ZZ)"
            )
        )
        categoryDetail.setDetailText(transaction.merchant.category)
        referenceDetail.setDetailText(transaction.refNo)
        // Status shows its key value as is.
        statusDetail.setDetailText(transaction.status.key)
    }

    /**
     * Builds a dialog with a message and an OK button, and hands it to AppUtils under a fixed tag.
     */
    private fun showInfoDialog() {
        val dialog = SphereDialogFragment.make {
            message = getString(R.string.sphere_transaction_info_dialog_msg)
            positiveButton = getString(R.string.ok)
        }
        AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
    }

    override fun getScreenTag() = "SphereTxnDetailFrag"

    override fun getInitialMessage() = ""

    companion object {
        /** The info icon's tap (also app.dialog2.ClickRouter 21): the transaction's info dialog. */
        fun onInfoClicked(fragment: SphereTransactionDetailFragment, view: View?) {
            // The click is recorded before the dialog opens.
            ClickTracker.trackClick(view)
            fragment.showInfoDialog()
        }
    }
}
