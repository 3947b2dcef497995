package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ClickActionListener4
import com.alsabex.selfcare.v2.sphere.service.model.Transaction

/**
 * The card's transaction rows. A tapped row goes through cadapters.ClickActionListener4's last
 * branch to [onTransactionClick] with the row's transaction and its position.
 */
class TransactionAdapter(
    private val transactions: List<Transaction>,
    var onTransactionClick: ((Transaction, Int) -> Unit)? = null,
) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    /** A row's view and the transaction shown in it. */
    class RowBinding(val root: TextView) {
        lateinit var transaction: Transaction
    }

    class TransactionViewHolder(val binding: RowBinding) : RecyclerView.ViewHolder(binding.root)

    /** A paged list's later pages show as they come; a row bound near its end asks for the next. */
    private val pageCallback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count)
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
    }

    init {
        (transactions as? PagedList<Transaction>)?.addWeakCallback(null, pageCallback)
    }

    override fun getItemCount() = transactions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransactionViewHolder(RowBinding(TextView(parent.context)))

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val transaction = transactions[position]
        holder.binding.transaction = transaction
        holder.binding.root.text = transaction.merchant.name
        holder.itemView.setOnClickListener(ClickActionListener4(this, 8, holder))
        (transactions as? PagedList<Transaction>)?.loadAround(position)
    }
}
