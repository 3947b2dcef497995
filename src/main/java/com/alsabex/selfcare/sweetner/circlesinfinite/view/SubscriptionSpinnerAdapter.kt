/*
 * Spinner adapter that puts a hint row at position 0 ahead of the subscriptions. getItem,
 * getItemId, getView and getDropDownView all branch on position 0 and otherwise read
 * items[position - 1]. Both view methods inflate a new layout on every call and ignore
 * convertView.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kddi.kdla.jp.R
import subscription.Subscription2

class SubscriptionSpinnerAdapter(context: Context, val items: ArrayList<Subscription2>) :
    ArrayAdapter<Subscription2>(context, R.layout.item_subscription_layout, items) {

    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private fun createHeaderView(parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_subscription_layout, parent, false)
        val textView = view.findViewById<TextView>(R.id.item_subscription_title)
        // The hint row gets its own text and color so it stands apart from the subscription names.
        textView.text = context.getString(R.string.porting_number_choose_network_hint)
        textView.setTextColor(ContextCompat.getColor(context, R.color.ncl_toolbar_text_color))
        return view
    }

    private fun createItemView(parent: ViewGroup, position: Int): View {
        val view = inflater.inflate(R.layout.item_subscription_layout, parent, false)
        // Position 1 maps to items[0]; the last position, getCount() - 1, maps to the last item.
        val subscription = items[position - 1]
        val textView = view.findViewById<TextView>(R.id.item_subscription_title)
        textView.text = subscription.name
        return view
    }

    // Position 0 is the hint row, so real items are shifted by one.
    override fun getCount(): Int {
        // super.getCount() counts the same list passed to ArrayAdapter, so 3 subscriptions give 4
        // rows, and an empty list still shows the hint row.
        return super.getCount() + 1
    }

    override fun getItem(position: Int): Subscription2? {
        // Callers get null for the hint row, so they must null-check before using the result.
        val subscription = if (position == 0) null else items[position - 1]
        return subscription
    }

    override fun getItemId(position: Int): Long {
        return if (position == 0) 0 else items[position - 1].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            createHeaderView(parent)
        } else {
            createItemView(parent, position)
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Same branching as getView, so the hint also shows as the first entry of the open
        // drop-down.
        return if (position == 0) {
            createHeaderView(parent)
        } else {
            createItemView(parent, position)
        }
    }
}
