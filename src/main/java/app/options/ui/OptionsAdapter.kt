/*
 * Shows reward options as single-choice radio buttons. The adapter keeps the selected position,
 * and each bound row gets an OptionClickListener that updates it, invokes the callback and
 * refreshes the list. Binding then checks only the row whose position matches the selection.
 */
package app.options.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import promotion.RewardsItem

class OptionsAdapter (private val optionsList: List<RewardsItem>,
                      private val callBack:(String, String) -> Unit) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * -1 matches no row, so nothing is checked until the first tap.
     */
    var selectedPosition = -(1)

    override fun getItemCount(): Int {
      return  optionsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.termination_revoke_row, parent, false)
        return OptionViewHolder(view,callBack)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowHolder = holder as OptionViewHolder
        val option = optionsList[position]
        rowHolder.itemView.findViewById<RadioButton>(R.id.radio_selection).apply {
            text = option.title
            isChecked = selectedPosition == holder.adapterPosition
            setOnClickListener(OptionClickListener(this@OptionsAdapter,holder, option))
        }
    }

    /**
     * Carries the callback so the click listener can reach it through the holder.
     */
    inner class OptionViewHolder(view: View,val callBack:(String, String) -> Unit): RecyclerView.ViewHolder(view)
}
