/*
 * Binds a fixed list of affected add-ons to plain one-line rows. onCreateViewHolder inflates the
 * platform's simple_list_item_1, whose root is a TextView, and onBindViewHolder writes the title
 * and sets a click listener that holds that row's item.
 */
package com.alsabex.selfcare.ui.bonus

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ClickRouter
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse

/** The golden circle's affected add-ons, one title a row; a tap goes to ClickRouter's add-on branch. */
class AffectedAddonsAdapter(
    private val fragment: CirclesFirstFragment,
    private val items: List<GoldenCircleDetailsGetResponse.AffectedAddon>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.title
        // This is set on every bind, so a recycled row routes its current item and not one it
        // showed earlier.
        holder.itemView.setOnClickListener(ClickRouter(fragment, 4, item))
    }

    override fun getItemCount(): Int = items.size
}
