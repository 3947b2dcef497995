package promoters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PromotersItemBinding

/**
 * Keeps the binding so binding code can set text without view lookups.
 */
class PromoterViewHolder(val binding: PromotersItemBinding) : RecyclerView.ViewHolder(binding.root)
