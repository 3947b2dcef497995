/*
 * Renders a TileStatusCard with its order status, order id, purchase date and a nested list of
 * products. The status text is coloured by the status value, the id and date go into formatted
 * string resources, and the products go through the inner ProductsAdapter. All nested product
 * lists share one RecycledViewPool owned by the delegate. Each RecyclerView gets its adapter,
 * layout manager and spacing once, and later binds only swap the product list.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.repo.model.components.TileStatusCard
import com.alsabex.quilt.utils.BindingViewHolder
import com.alsabex.quilt.utils.SpacingItemDecoration
import com.kddi.kdla.jp.R
import ui.viewbinding.ConstraintTextPairBinding
import ui.viewbinding.TileStatusCardBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository

internal class TileStatusCardDelegate(private val delegate: QuiltRepository) : ComponentDelegate() {

    /**
     * Shared by the product lists of every card this delegate binds, so product row views from one
     * card can be reused by another.
     */
    private val productPool = RecyclerView.RecycledViewPool()

    override fun getLayoutId() = R.layout.quilt_comp_tile_status_card

    override fun matchesItem(item: Any) = item is TileStatusCard

    override fun createViewHolder(view: View) = TileStatusCardBinding.bind(view)

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        val component = (item as TileStatusCard)
        val holder = holder as ComponentHolder.BindingHolder
        val binding = holder.binding as TileStatusCardBinding

        val context = binding.root.context
        // data may be null. Each field below then falls back: colorPrimary for the status colour,
        // an empty string for the id and date, and an empty list for the products.
        val data = component.data

        val status = data?.orderStatusText
        val statusId = data?.orderStatus

        // 1. Status
        binding.tvOrderStatus.text = status
        // Pending, Success and Failed map to the warning, success and error colours. Any other
        // value, including a null status, falls back to colorPrimary.
        binding.tvOrderStatus.setTextColor(
            context.resources.getColor(
                when(statusId) {
                    TileStatusCard.Status.Pending -> R.color.uiWarn
                    TileStatusCard.Status.Success -> R.color.uiSuccess
                    TileStatusCard.Status.Failed -> R.color.uiErr
                    else -> R.color.colorPrimary
                }
            )
        )

        // 2. Id
        binding.tvOrderId.text = context.getString(
            R.string.lbl_fmt_order_id,
            data?.orderId ?: ""
        )

        // 3. Purchase Date
        binding.tvPurchaseDate.text = context.getString(
            R.string.lbl_fmt_purchase_date,
            data?.purchaseDate ?: ""
        )

        // 4. products
        with(binding.rvProducts) {
            setRecycledViewPool(productPool)
            // With nested scrolling off, this inner list does not dispatch nested scroll events to
            // its parent.
            isNestedScrollingEnabled = false
            val products = data?.products ?: listOf()

            // A null adapter means this RecyclerView has not been set up yet, so the adapter,
            // layout manager and spacing decoration are added only then. Adding the decoration on
            // every bind would stack one more each time. Later binds reuse the existing
            // ProductsAdapter, replace its list and redraw it.
            when(val adapter = this.adapter) {
                null -> {
                    this.adapter = ProductsAdapter(products)
                    layoutManager = LinearLayoutManager(context)
                    addItemDecoration(
                        SpacingItemDecoration(0f, 8f, 0f, 0f)
                    )
                }
                else -> {
                    val typed = adapter as ProductsAdapter
                    typed.products = products
                    typed.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Inner, so each instance belongs to a delegate. products is a var so that a later bind can
     * swap the list without building a new adapter.
     */
    internal inner class ProductsAdapter(products: List<TileStatusCard.Product>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var products: List<TileStatusCard.Product> = products
        override fun getItemCount() = products.size

        inner class ProductViewHolder(binding: ConstraintTextPairBinding) :
            BindingViewHolder<ConstraintTextPairBinding, TileStatusCard.Product>(binding)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(
            ConstraintTextPairBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tile_status_product,
                    parent,
                    false
                )
            )
        )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ProductViewHolder
            /**
             * Fills the row from the product at this position: the product name goes into
             * valueText and the price into titleText.
             */
            val product = products[position]

            viewHolder.binding.valueText.text = product.productName
            viewHolder.binding.titleText.text = product.price
        }

    }

}
