/*
 * Shows a list of insurance coverages in a RecyclerView, one row per entry with only its title
 * filled in. There is a single view type, so onCreateViewHolder always builds a CoverageViewHolder
 * and onBindViewHolder can cast to it.
 */
package insurance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.InsuranceCoverage
import com.kddi.kdla.jp.R

class CoverageAdapter(
    private val context: Context,
    val items: ArrayList<InsuranceCoverage>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.list_item_insurance_coverage, parent, false
        )
        return CoverageViewHolder(view)
    }

    /**
     * The count follows the current size of items, which is public and can be changed by the
     * owner.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as CoverageViewHolder
        val item= items[position]

        holderItem.titleView.text = item.title


    }



   class CoverageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the holder is created, so binding only sets text.
         */
        val titleView: TextView = view.findViewById(R.id.list_item_insurance_coverage_title)
    }


}
