/*
 * An activity that loads the bills, keeps those that OutstandingBillFilter passes, and shows them
 * through BillHistoryAdapter. Each row holds its bill as its tag and gets a click listener built
 * with its holder. onBillSelected pays the bill's pay-now amount or, when there is none, its price
 * minus what is already paid. The list and payment replies go to observer classes that receive
 * this activity. paidFlag decides the result that finish sets, and both the close button and back
 * end in finish.
 */
package com.alsabex.selfcare.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.bills.parseReadablePrice
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import io.reactivex.disposables.CompositeDisposable

/**
 * Lists the bills that still have an amount to pay; tapping one pays its pay-now amount. The
 * result is RESULT_OK once a bill was paid, so the bills screen reloads.
 */
class PayOutstandingBillsDialog : AppCompatActivity() {

    private val billsRepository: BillsRepository by inject()
    val disposables = CompositeDisposable()
    lateinit var progress: View
    lateinit var mRecyclerView: RecyclerView
    val mBillHistoryAdapter = BillHistoryAdapter(this)
    /** Set again after each payment reply; it is taken off while a payment runs. */
    val scrollListener = object : RecyclerView.OnScrollListener() {}
    var billList: List<BillHistoryModel>? = null
    var selectedBillId: String? = null
    var paidFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_outstanding_bills)
        progress = findViewById(R.id.progress)
        mRecyclerView = findViewById(R.id.bills_list)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mBillHistoryAdapter
        mRecyclerView.setOnScrollListener(scrollListener)
        findViewById<View>(R.id.close).setOnClickListener { finish() }
        // Each bills response is flattened into single items, cast, filtered, and gathered back
        // into one list. An item that is not a BillHistoryModel ends the stream with an error.
        billsRepository.getBills()
            .flatMapObservable { OutstandingBillsMapper(it) }
            .cast(BillHistoryModel::class.java)
            .filter { OutstandingBillFilter(this)(it) }
            .toList()
            .subscribe(PayOutstandingBillsListObserver(this))
    }

    /**
     * A missing price counts as 0.0.
     */
    fun getPrice(price: PriceModel?): Double = price?.value ?: 0.0

    /** Pays what is left of the picked bill. */
    fun onBillSelected(bill: BillHistoryModel) {
        selectedBillId = bill.id
        mRecyclerView.setOnScrollListener(null)
        // Without a pay-now price, the amount is the price minus what is paid, keeping the price's
        // prefix and postfix. A price of 50.0 with 20.0 paid gives 30.0, and a missing paid amount
        // counts as 0, so the full price is paid.
        val amount = bill.payNowPrice ?: PriceModel(bill.price?.prefix, bill.price?.postfix, getPrice(bill.price) - getPrice(bill.paid))
        // The amount is formatted for display and then parsed back into the form that payBill
        // takes.
        billsRepository.payBill(UsageFormatter.formatPrice(amount).parseReadablePrice(), bill.id)
            .subscribe(PayOutstandingBillsResponseObserver(this))
    }

    override fun finish() {
        // The result is RESULT_OK only once paidFlag is set; otherwise it is RESULT_CANCELED.
        setResult(if (paidFlag) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        super.finish()
    }

    override fun onDestroy() {
        // Releases any subscriptions added to disposables when the activity goes away.
        disposables.dispose()
        super.onDestroy()
    }

    class BillHistoryAdapter(val listener: PayOutstandingBillsDialog) : RecyclerView.Adapter<BillHistoryViewHolder>() {
        var items: List<BillHistoryModel> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BillHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_outstanding_bill, parent, false)
        )

        /** A paid bill shows its pay mark and can't be picked again. */
        override fun onBindViewHolder(holder: BillHistoryViewHolder, position: Int) {
            val bill = items[position]
            holder.monthText.text = bill.month
            // A pay-now price, when present, is shown instead of the full price.
            holder.amountText.text = UsageFormatter.formatPrice(bill.payNowPrice ?: bill.price)
            holder.itemView.tag = bill
            // Both this and the pay mark come from the bill itself, so a recycled row takes on the
            // state of the bill it now shows.
            holder.itemView.isEnabled = !bill.isPaidForOutstandingBillsDialog
            holder.payView.visibility = if (bill.isPaidForOutstandingBillsDialog) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener(ComponentClickListener(this, 3, holder))
        }
    }

    class BillHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val monthText: TextView = view.findViewById(R.id.bill_month)
        val amountText: TextView = view.findViewById(R.id.bill_amount)
        val payView: View = view.findViewById(R.id.bill_paid)
    }

    companion object {
        @JvmStatic
        fun handleError(dialog: PayOutstandingBillsDialog, e: Throwable) {
            // Any throwable is turned into a service exception whose title and message fill a
            // plain dialog over this activity.
            val error = ServiceExceptions.toServiceException(dialog, e)
            DialogHelper.buildDialog(dialog, error.title, error.message).show()
        }
    }
}
