/*
 * Turns the settings list into RecyclerView rows. Each item's id is used as the view type and must
 * equal a SettingsEnum ordinal; onCreateViewHolder maps that ordinal to a card binding and its
 * holder, and onBindViewHolder hands the item to that holder's bind. Each holder casts the item to
 * its own subclass, fills in text, and attaches click listeners built from the adapter, an integer
 * and the item. The roaming-dashboard and boost rows also push the item's value into the shared
 * SettingsViewModel and observe its state with the hosting context as lifecycle owner.
 */
package com.alsabex.selfcare.v2.settings.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.BindingViewHolder
import com.alsabex.selfcare.menu.SettingsEnum
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import com.kddi.kdla.jp.R
import settingsitems.AboutItem
import settingsitems.AnalyticsItem
import settingsitems.AutoBoostItem
import settingsitems.DebugItem
import settingsitems.HeaderItem
import settingsitems.MarketingItem
import settingsitems.ParentalControlItem
import settingsitems.ResetItem
import settingsitems.RoamingDashboardItem
import settingsitems.RoamingInfoItem
import settingsitems.RoamingRatesItem
import settingsitems.SecurityItem
import settingsitems.SettingsItem
import app.ui.binding.AboutCardBinding
import app.ui.binding.AnalyticsCardBinding
import app.ui.binding.BoostCardBinding
import app.ui.binding.DebugCardBinding
import app.ui.binding.ParentalControlCardBinding
import app.ui.binding.ResetCardBinding
import app.ui.binding.RoamingInfoCardBinding
import app.ui.binding.RoamingRatesCardBinding
import app.ui.binding.RootLayoutBinding
import app.ui.binding.SecurityCardBinding
import app.ui.binding.SubscriptionBaseBinding
import app.ui.binding.TitleBaseBinding
import app.dialog2.ClickRouter
import com.alsabex.quilt.adapter.cadapters.ActionClickListener2
import com.alsabex.quilt.adapter.cadapters.ActionClickListener3
import com.alsabex.quilt.adapter.cadapters.ActionClickListener5
import com.alsabex.quilt.adapter.cadapters.ButtonClickListener
import com.alsabex.quilt.adapter.cadapters.ClickActionListener3
import com.alsabex.quilt.adapter.cadapters.ClickActionListener4
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.quilt.adapter.cadapters.DelegateClickListener
import com.alsabex.quilt.adapter.cadapters.ViewClickHandler
import com.alsabex.quilt.adapter.cadapters.WidgetClickHandler
import com.alsabex.selfcare.discover.dailypack.DailyPackEventObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.CheckedChangeHandler
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SwitchObserver

/**
 * Rows come from the items list of RxRecyclerAdapter, typed as Any; every method here casts them
 * to SettingsItem, so a non-SettingsItem entry fails with ClassCastException when counted as a
 * view type or bound.
 */
class SettingsAdapter(internal val viewModel: SettingsViewModel) : RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    /** Where the rows' navigation goes: the view model. */
    val listener: SettingsViewModel
        get() = viewModel

    override fun getItemCount(): Int = items.size

    /**
     * The id doubles as the view type, so two items with the same id share recycled holders, and
     * an id with no matching ordinal in onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int = (items[position] as SettingsItem).id

    /**
     * The cast relies on every holder from onCreateViewHolder being a BindingViewHolder over
     * SettingsItem, which all branches there satisfy.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        with(holder as BindingViewHolder<*, SettingsItem>) {
            bind(position, items[position] as SettingsItem)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Matching is by enum ordinal, so reordering SettingsEnum changes which id selects which
        // card. Any view type without a branch ends in an IllegalStateException with an empty
        // message.
        return when (viewType) {
            SettingsEnum.HEADER_ITEM.ordinal -> {
                val binding = TitleBaseBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            SettingsEnum.ROAMING_INFO.ordinal -> {
                val binding = RoamingInfoCardBinding.inflate(inflater, parent, false)
                RoamingInfoViewHolder(binding)
            }
            SettingsEnum.ROAMING_DISPLAY.ordinal -> {
                val binding = SubscriptionBaseBinding.inflate(inflater, parent, false)
                RoamingDisplayViewHolder(binding)
            }
            SettingsEnum.ROAMING_RATES.ordinal -> {
                val binding = RoamingRatesCardBinding.inflate(inflater, parent, false)
                RoamingRatesViewHolder(binding)
            }
            SettingsEnum.MARKETING.ordinal -> {
                val binding = RootLayoutBinding.inflate(inflater, parent, false)
                MarketingViewHolder(binding)
            }
            SettingsEnum.ABOUT_INFO.ordinal -> {
                val binding = AboutCardBinding.inflate(inflater, parent, false)
                AboutViewHolder(binding)
            }
            SettingsEnum.PARENTAL_CONTROL_ITEM.ordinal -> {
                val binding = ParentalControlCardBinding.inflate(inflater, parent, false)
                ParentalControlViewHolder(binding)
            }
            SettingsEnum.SECURITY_ITEM.ordinal -> {
                val binding = SecurityCardBinding.inflate(inflater, parent, false)
                SecurityViewHolder(binding)
            }
            SettingsEnum.ANALYTICS_ITEM.ordinal -> {
                val binding = AnalyticsCardBinding.inflate(inflater, parent, false)
                AnalyticsViewHolder(binding)
            }
            SettingsEnum.BOOST_ITEM.ordinal -> {
                val binding = BoostCardBinding.inflate(inflater, parent, false)
                BoostViewHolder(binding)
            }
            SettingsEnum.RESET_ITEM.ordinal -> {
                val binding = ResetCardBinding.inflate(inflater, parent, false)
                ResetViewHolder(binding)
            }
            SettingsEnum.DEBUG_ITEM.ordinal -> {
                val binding = DebugCardBinding.inflate(inflater, parent, false)
                DebugViewHolder(binding)
            }
            else -> throw IllegalStateException("")
        }
    }

    /**
     * Null fields on the item are skipped rather than cleared, so a recycled row keeps the
     * previous item's title or button text in that case.
     */
    internal inner class ParentalControlViewHolder(binding: ParentalControlCardBinding) :
        BindingViewHolder<ParentalControlCardBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as ParentalControlItem
            binding.run {
                safeItem.title?.let { titleText.text = it }
                subscribeButton.setOnClickListener(WidgetClickHandler(this@SettingsAdapter, 4, safeItem))
                safeItem.subscribeText?.let { subscribeButton.text = it }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which would abort binding this row.
                safeItem.subscribeColor?.let { subscribeButton.setTextColor(Color.parseColor(it)) }
                buttonLayout.setOnClickListener(ActionClickListener5(this@SettingsAdapter, ActionClickListener5.PARENTAL_CONTROL_ADDON, safeItem))
                // The toggle's state is set directly, with no change listener attached in this
                // holder, so it only reflects the item.
                toggle.isChecked = safeItem.checked
            }


        }

    }

    internal inner class AnalyticsViewHolder(binding: AnalyticsCardBinding) :
        BindingViewHolder<AnalyticsCardBinding, SettingsItem>(binding) {
        /**
         * Exposes the adapter's view model to the checked-change handler, which receives this
         * holder.
         */
        val viewModel get() = this@SettingsAdapter.viewModel

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as AnalyticsItem
            with(binding) {
                // The listener is attached before isChecked is assigned. When the stored state
                // differs from the switch's current state, the assignment fires this listener, and
                // the handler receives the item's own value.
                rootLayout.setOnCheckedChangeListener(CheckedChangeHandler(1, this@AnalyticsViewHolder))
                rootLayout.isChecked = safeItem.isChecked
            }
        }

    }

    /**
     * Only the whole card is clickable; nothing from the item is displayed.
     */
    internal inner class SecurityViewHolder(binding: SecurityCardBinding) :
        BindingViewHolder<SecurityCardBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as SecurityItem
            binding.rootLayout.setOnClickListener(ActionClickListener3(this@SettingsAdapter, 6, safeItem))
        }

    }

    /**
     * Only a click listener is bound; the card's content comes entirely from its layout.
     */
    internal inner class MarketingViewHolder(binding: RootLayoutBinding) :
        BindingViewHolder<RootLayoutBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as MarketingItem
            binding.rootLayout.setOnClickListener(ComponentClickListener(this@SettingsAdapter, 9, safeItem))
        }

    }

    /**
     * Only a click listener is bound; the card's content comes entirely from its layout.
     */
    internal inner class AboutViewHolder(binding: AboutCardBinding) :
        BindingViewHolder<AboutCardBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as AboutItem
            binding.rootLayout.setOnClickListener(ActionClickListener2(this@SettingsAdapter, 3, safeItem))
        }
    }

    /**
     * Only a click listener is bound; the card's content comes entirely from its layout.
     */
    internal inner class DebugViewHolder(binding: DebugCardBinding) :
        BindingViewHolder<DebugCardBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as DebugItem
            binding.rootLayout.setOnClickListener(ClickActionListener4(this@SettingsAdapter, 7, safeItem))
        }

    }

    internal inner class HeaderViewHolder(binding: TitleBaseBinding) :
        BindingViewHolder<TitleBaseBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as HeaderItem
            // A null header leaves whatever text the recycled view last showed.
            safeItem.header?.let { binding.titleText.text = it }
        }

    }

    /**
     * The whole card routes the click, with this item, through the adapter.
     */
    internal inner class RoamingRatesViewHolder(binding: RoamingRatesCardBinding) :
        BindingViewHolder<RoamingRatesCardBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as RoamingRatesItem
            binding.rootLayout.setOnClickListener(DelegateClickListener(this@SettingsAdapter, 6, safeItem))
        }
    }

    internal inner class RoamingDisplayViewHolder(binding: SubscriptionBaseBinding) :
        BindingViewHolder<SubscriptionBaseBinding, SettingsItem>(binding) {
        /**
         * Created once per holder, so every rebind of this holder passes the same observer
         * instance to observe.
         */
        private val unlimitedObserver = DailyPackEventObserver(8, this@RoamingDisplayViewHolder)

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as RoamingDashboardItem
            // The item's flag is written into the view model before observing, so the observer
            // sees the state set by this bind rather than one left by an earlier row.
            viewModel.setUnlimitedData(safeItem.isUnlimited)
            with(binding) {
                // The handler gets the adapter and an integer but no item, so the click does not
                // depend on which dashboard item is bound.
                buttonLayout.setOnClickListener(ViewClickHandler(10, this@SettingsAdapter))
                // root.context must be a LifecycleOwner (such as the hosting activity); otherwise
                // this cast throws. The observation lasts for that owner's lifecycle, not for the
                // row's.
                viewModel.unlimitedState.observe(root.context as LifecycleOwner, unlimitedObserver)
            }
        }


    }

    internal inner class BoostViewHolder(binding: BoostCardBinding) :
        BindingViewHolder<BoostCardBinding, SettingsItem>(binding) {
        /**
         * One observer per holder, reused across rebinds in the same way as the roaming dashboard
         * holder.
         */
        private val autoBoostObserver = SwitchObserver(5, this@BoostViewHolder)
        /**
         * Exposes the adapter's view model to the click router and observer, which receive this
         * holder.
         */
        val viewModel get() = this@SettingsAdapter.viewModel

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as AutoBoostItem
            // postValue delivers on a later main-thread pass, so the observer attached below
            // receives this item's value after bind returns, not during it.
            viewModel.autoBoostState.postValue(safeItem.autoBoost)
            with(binding) {
                rootLayout.setOnClickListener(ClickRouter(17, this@BoostViewHolder))
                // Same lifecycle rule as the roaming dashboard: the context must be a
                // LifecycleOwner, and updates arrive until that owner is destroyed.
                viewModel.autoBoostState.observe(root.context as LifecycleOwner, autoBoostObserver)
            }
        }


    }

    internal inner class ResetViewHolder(binding: ResetCardBinding) :
        BindingViewHolder<ResetCardBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as ResetItem
            // The click emits ResetRequested on the view model's event stream, so whatever
            // subscribes there decides how the reset proceeds.
            binding.rootLayout.setOnClickListener { viewModel.events.onNext(SettingsViewModel.SettingsEvent.ResetRequested) }
        }


    }

    /**
     * One card holds both a toggle area and a list area; the item's type decides which of them is
     * shown.
     */
    internal inner class RoamingInfoViewHolder(binding: RoamingInfoCardBinding) :
        BindingViewHolder<RoamingInfoCardBinding, SettingsItem>(binding) {

        override fun bind(adapterPosition: Int, item: SettingsItem) {
            val safeItem = item as RoamingInfoItem
            binding.run {
                // Each text field is set only when non-null, so a recycled row keeps earlier text
                // for null fields, except detailText, which is hidden below in that case.
                safeItem.title?.let { titleText.setText(it) }
                safeItem.header?.let { valueText.setText(it) }
                safeItem.subtitle?.let { subtitleText.setText(it) }
                safeItem.text?.let { detailText.setText(it) }
                rootLayout.setOnClickListener(ButtonClickListener(this@SettingsAdapter, 5, safeItem))
                // The toggle area is hidden unless the view model classifies the type as a toggle
                // type; its click listener is attached either way.
                rootLayout.visibility =
                    if (viewModel.isToggleType(safeItem.type))
                        View.VISIBLE else View.GONE
                // A null status leaves the toggle as it was, which on a recycled row is the
                // previous item's state.
                safeItem.status?.let { toggle.isChecked = it }

                listLayout.setOnClickListener(ClickActionListener3(this@SettingsAdapter, 9, safeItem))
                // Visibility is decided independently of the toggle area, so one type could show
                // both areas or neither, depending on the view model's checks.
                listLayout.visibility =
                    if (viewModel.isListType(safeItem.type))
                        View.VISIBLE else View.GONE

                // Driven by the same text field as detailText's content, so a row without detail
                // text collapses that view instead of showing stale text.
                detailText.visibility =
                    if (safeItem.text != null) View.VISIBLE else {
                        View.GONE
                    }

            }
        }

    }

}
