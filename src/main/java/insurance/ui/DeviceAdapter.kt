/*
 * Lists insurance entries of two kinds in one RecyclerView: partner offers with a title,
 * description and action button, and per-device coverage reports with a name and status. Each
 * item's kind field decides its view type (0 for partners, 1 for reports). That type selects both
 * the layout inflated and the branch used when binding. Taps on either row type go to the single
 * callback with the item and its current adapter position.
 */
package insurance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.InsuranceItem
import app.insurance.model.InsurancePartner
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import com.kddi.kdla.jp.R
import tracking.ClickTracker

class DeviceAdapter(
        val context: Context,
        val items: ArrayList<InsuranceItem>,
        val callback: ((item: InsuranceItem, position: Int) -> Unit)) :
RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DeviceViewHolder.VIEW_TYPE -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_insurance_device, parent, false)
                DeviceViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_insurance_coverage_item, parent, false)
                ReportViewHolder(view)
            }
            else -> {
                // Any kind other than 0 or 1 ends here, so every item's kind must be one of those
                // two values.
                throw RuntimeException("View type is not supported")
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: an item with kind 1 gets type 1, is inflated with the coverage item layout and is
     * bound as a report.
     */
    override fun getItemViewType(position: Int): Int = items[position].kind

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            DeviceViewHolder.VIEW_TYPE -> {
                // The cast assumes items of kind 0 are InsurancePartner instances; if kind and
                // class disagree, a ClassCastException is thrown here.
                val data = item as InsurancePartner
                val holderItem = holder as DeviceViewHolder
                holderItem.titleView.text = data.title
                holderItem.descView.text = data.description
                holderItem.actionButton.setOnClickListener {
                    // adapterPosition is read when the tap happens, not at bind time, so the
                    // position stays current after rows above it are inserted or removed without a
                    // rebind.
                    callback.invoke(data, holderItem.adapterPosition)
                }
            }
            1 -> {
                val data = item as InsuranceCoverageReport
                val holderItem = holder as ReportViewHolder
                holderItem.nameView.text = data.deviceName
                holderItem.statusView.text = data.insuranceStatus
                holderItem.itemView.setOnClickListener {
                    // Report rows pass the clicked view to ClickTracker before the callback;
                    // partner rows do not.
                    ClickTracker.onViewClicked(it)
                    callback.invoke(data, holderItem.adapterPosition)
                }
            }
        }
    }

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * The value kind must hold for partner rows; the report type uses the literal 1
             * instead of a constant.
             */
            const val VIEW_TYPE = 0
        }
        val titleView: TextView = view.findViewById(R.id.list_item_insurance_device_title)
        val descView: TextView = view.findViewById(R.id.list_item_insurance_device_desc)
        val actionButton: View = view.findViewById(R.id.list_item_insurance_device_action_btn)
    }

    class ReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.list_item_insurance_device_name)
        val statusView: TextView = view.findViewById(R.id.list_item_insurance_device_status)
    }
}
