/*
 * Lists plan detail strings in a RecyclerView, one row per entry in items. Each row shows the text
 * beside an icon that Glide loads from the single shared imageUrl.
 */
package ui.plan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kddi.kdla.jp.R

class PlanDetailAdapter : RecyclerView.Adapter<PlanDetailAdapter.DetailViewHolder>()  {
    /**
     * Replacing items or imageUrl does not notify the adapter, so callers must trigger a refresh
     * after setting them.
     */
    var items: ArrayList<String> = arrayListOf()
    var imageUrl: String = ""

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val item = this.items[position]
        // Glide.with on the view ties the load to its host's lifecycle; the placeholder shows
        // until the image arrives, and every row loads the same URL.
        Glide.with(holder.icon)
                .load(this.imageUrl)
                .placeholder(R.drawable.ic_check_green)
                .into(holder.icon)

        holder.label.text = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_plan_item_detail, parent, false)
        return DetailViewHolder(view)
    }

    inner class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val detail: TextView = view.findViewById(R.id.detail)
        val icon: ImageView = view.findViewById(R.id.detailIcon)
        val label: TextView = view.findViewById(R.id.value)
        val valueIcon: ImageView = view.findViewById(R.id.valueIcon)

    }
}
