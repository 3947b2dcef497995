/*
 * Keeps the promoters item binding so the adapter can set its text.
 */
package promoters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutNclPromotersItemBinding

class PromoterViewHolder(val binding: LayoutNclPromotersItemBinding) : RecyclerView.ViewHolder(binding.root)
