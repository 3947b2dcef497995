/*
 * On a tap, records the click, makes this row the adapter's selection, sends the option's id and
 * title (empty if null) to the callback, then rebinds all rows.
 */
package app.options.ui

import android.view.View
import tracking.ClickTracker
import promotion.RewardsItem

class OptionClickListener(private val adapter: OptionsAdapter, private val holder: OptionsAdapter.OptionViewHolder,
                                   private val option: RewardsItem):View.OnClickListener{
    override fun onClick(view: View?) {
        ClickTracker.trackClick(view);
        adapter.selectedPosition = holder.adapterPosition
        holder.callBack.invoke(option.id ?: "" , option.title ?: "" );
        adapter.notifyDataSetChanged()

    }

}
