/*
 * Adapter that shows each Detail of an elevated-card detail list as a row with label text, an
 * optional label icon, value text and an optional value icon. onCreateViewHolder inflates the row,
 * and DetailViewHolder looks up its four views once. onBindViewHolder clears every view first,
 * then fills in whatever the detail carries. details is a plain public list, so whoever assigns it
 * must call notifyDataSetChanged afterwards.
 */
package app.velrivel.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ActionListener
import com.alsabex.quilt.adapter.cadapters.ClickRouter
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.kddi.kdla.jp.R
import com.alsabex.quilt.utils.DrawableIcons

class DetailListAdapter(
        internal val actionTypeController: ActionListener
) : RecyclerView.Adapter<DetailListAdapter.DetailViewHolder>() {

    var details = emptyList<TileElevatedCardDetailListComponent.Detail>()

    override fun getItemCount(): Int = details.size

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val detail = details[position]
        // Rows are recycled, so each view is reset first. Otherwise a detail with no label or
        // value would keep the text, icon or click listener of an earlier row.
        holder.detail.text = null
        holder.detailIcon.setImageDrawable(null)
        holder.detailIcon.setOnClickListener(null)
        holder.value.text = null
        holder.valueIcon.setImageDrawable(null)
        // The detailData label lets the click router below get the detail's label object, because
        // inside the nested apply blocks `this` is the icon name and then the ImageView.
        detail.detail?.apply detailData@{
            holder.detail.text = text
            this.icon?.apply {
                val iconId = DrawableIcons.iconIds[this] ?: 0
                holder.detailIcon.apply {
                    setImageResource(iconId)
                    // Only the label icon is clickable. Its router gets this adapter and the label
                    // data, not the icon name.
                    setOnClickListener(ClickRouter(this@DetailListAdapter, 6, this@detailData))
                }
            }
        }

        // The value icon never gets a click listener, which is why only detailIcon's listener is
        // cleared above.
        detail.value?.apply {
            holder.value.text = text
            this.icon?.apply {
                val iconId = DrawableIcons.iconIds[this] ?: 0
                holder.valueIcon.apply {
                    setImageResource(iconId)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder =
            DetailViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_quilt_item_detail, parent,
                                    false
                            )
            )

    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            const val viewType = 0
        }

        val detail: TextView
        val detailIcon: ImageView
        val value: TextView
        val valueIcon: ImageView

        init {
            detail = view.findViewById(R.id.detail)
            detailIcon = view.findViewById(R.id.detailIcon)
            value = view.findViewById(R.id.value)
            valueIcon = view.findViewById(R.id.valueIcon)
        }
    }
}
