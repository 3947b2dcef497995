/*
 * Renders a list of passport components in a RecyclerView, with one of three row layouts for each
 * component type. The component type's enum ordinal serves as the view type, so getItemViewType
 * and onCreateViewHolder must agree on the same ordinals. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the component to that holder's bind. Each holder casts the
 * item and updates its views only when the item is the matching Passport subtype. It switches
 * isEnabled on its views according to whether the component is active, and insurance rows pass
 * this adapter to their click listener objects.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.quilt.adapter.cadapters.ClickActionListener
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.PassportComponent
import com.kddi.kdla.jp.R

import java.text.NumberFormat

import logging.AppLogger

class PassportAdapter(val onItemClick: (action: String) -> Unit) :
    RecyclerView.Adapter<PassportAdapter.BaseViewHolder<Any>>() {

    /**
     * Assigning a new list triggers no notify call in this class, so the owner has to signal the
     * change before rows redraw.
     */
    var items: List<PassportComponent> = emptyList()

    override fun getItemCount() = items.size

    /**
     * The enum ordinal works as the view type only because onCreateViewHolder compares against the
     * same ordinals, so both places follow any reordering of the enum constants.
     */
    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val inflater = LayoutInflater.from(parent.context)
        // A type without a branch here reaches error, which throws IllegalStateException, so items
        // may hold only insurance, roaming or ATM components.
        val holder = when (viewType) {
            PassportComponent.ComponentType.INSURANCE.ordinal -> {
                val view = inflater.inflate(R.layout.item_sph_passport_insurance, parent, false)
                InsuranceViewHolder(view)
            }
            PassportComponent.ComponentType.ROAMING.ordinal -> {
                val view = inflater.inflate(R.layout.item_sph_passport_roam, parent, false)
                RoamViewHolder(view)
            }
            PassportComponent.ComponentType.ATM.ordinal -> {
                val view = inflater.inflate(R.layout.item_sph_passport_atm, parent, false)
                AtmViewHolder(view)
            }
            else -> error("")
        }
        // Every holder created above already extends BaseViewHolder<Any>, so this cast only
        // satisfies the declared return type.
        @Suppress("UNCHECKED_CAST")
        return holder as BaseViewHolder<Any>
    }

    inner class InsuranceViewHolder(view: View) :
        BaseViewHolder<Any>(view) {
        private val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val policyDetailsIcon: ImageView = itemView.findViewById(R.id.ivPolicyDetails)
        private val policyDetailsText: TextView = itemView.findViewById(R.id.tvPolicyDetails)
        private val claimIcon: ImageView = itemView.findViewById(R.id.ivClaim)
        private val claimText: TextView = itemView.findViewById(R.id.tvClaim)

        /**
         * An item that is not an InsuranceComponent leaves the row untouched, keeping whatever a
         * previously bound item set on these views.
         */
        override fun bind(item: Any) {
            (item as PassportComponent).let {
                if (it is Passport.InsuranceComponent) {
                    icon.isEnabled = it.isActive()
                    policyDetailsIcon.isEnabled = it.isActive()
                    policyDetailsText.isEnabled = it.isActive()
                    claimIcon.isEnabled = it.isActive()
                    claimText.isEnabled = it.isActive()
                    // The listeners are set again on each bind, so a recycled row refers to the
                    // component it currently shows.
                    claimText.setOnClickListener(ActionClickListener(this@PassportAdapter, 9, it))
                    policyDetailsText.setOnClickListener(ClickActionListener(this@PassportAdapter, 4, it))
                }
            }
        }
    }

    inner class RoamViewHolder(view: View) : BaseViewHolder<Any>(view) {
        private val icon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val title: TextView = itemView.findViewById(R.id.tvTitle)
        private val description: TextView = itemView.findViewById(R.id.tvDesc)
        override fun bind(item: Any) {
            (item as PassportComponent).let {
                if (it is Passport.RoamComponent) {
                    icon.isEnabled = it.isActive()
                    title.isEnabled = it.isActive()
                    description.isEnabled = it.isActive()
                    // Both fraction limits are 1, so a value of 3 prints as 3.0, and the default
                    // locale decides the separators.
                    val nf = NumberFormat.getInstance()
                    nf.maximumFractionDigits = 1
                    nf.minimumFractionDigits = 1
                    description.text = description.context.getString(
                        R.string.lbl_sph_passport_roam_boost,
                        nf.format(it.used()),
                        it.label(),
                        nf.format(it.limit())
                    )
                }
            }
        }
    }

    inner class AtmViewHolder(view: View) : BaseViewHolder<Any>(view) {
        private val itemContainer: LinearLayout = itemView.findViewById(R.id.llItems)
        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)

        override fun bind(item: Any) {
            (item as PassportComponent).let {
                if (it is Passport.AtmComponent) {
                    // Rows are recycled, so every slot is first reset to visible and disabled
                    // before this component's counts are applied.
                    with(itemContainer) {
                        for (index in 0 until childCount) {
                            with(getChildAt(index)) {
                                visibility = View.VISIBLE
                                isEnabled = false
                            }
                        }
                        // The layout holds five slots; hide the ones beyond the total
                        if (it.total() <= 5) {
                            // With a total of 3, slots 0 and 1 are hidden and slots 2 to 4 remain,
                            // so the visible slots always sit at the end of the container.
                            for (i in 0 until 5 - it.total()) {
                                with(getChildAt(i)) {
                                    visibility = View.GONE
                                }
                            }
                        } else {
                            // When the total is above five, nothing is hidden and all five slots
                            // stay visible.
                            AppLogger.log("Invalid total: UI can only handle so much!")
                        }
                        if (it.isActive()) {
                            for (i in 0 until it.used()) {
                                // Enabling starts at the first visible slot. With a total of 3 and
                                // 2 used, the offset is 2, which enables slots 2 and 3; with a
                                // total above five, the offset is 0.
                                with(getChildAt(i + maxOf(0, 5 - it.total()))) {
                                    isEnabled = true
                                }
                            }
                            titleView.isEnabled = true
                        } else {
                            // An inactive component enables no slot, so every slot keeps the
                            // disabled state from the reset above.
                            titleView.isEnabled = false
                        }
                    }
                }
            }
        }
    }

    /**
     * T is contravariant, so a holder typed for Any accepts any item; the adapter binds every row
     * through this type.
     */
    abstract inner class BaseViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T)
    }

}
