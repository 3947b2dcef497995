package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.view.ViewGroup
import android.widget.TextView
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

    override fun getItemCount() = transactions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TransactionViewHolder(RowBinding(TextView(parent.context)))

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val transaction = transactions[position]
        holder.binding.transaction = transaction
        holder.binding.root.text = transaction.merchant.name
        holder.itemView.setOnClickListener(ClickActionListener4(this, 8, holder))
    }
}
