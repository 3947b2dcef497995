/*
 * Shows a filter screen: preselected option ids are parsed from the fragment arguments into
 * selectedFilters, and the available filters are fetched from DiscoverRepository and shown as a
 * vertical list of filter rows. Loading, error and retry views come from the HomeLayoutHolder kept
 * in selectedFilter, and a retry runs loadFilters again. On success, a runnable posted after 200
 * ms keeps the category, date and price filters in that order and installs FilterAdapter. Each of
 * its rows gets a nested adapter: CategoryAdapter for names starting with "category", a
 * single-select FilterOptionAdapter for "date", and a multi-select one for the rest. Selection
 * lives in mutable FilterOptionsSelection objects that the click listeners flip and copy onto the
 * views through each adapter's boundHolders.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addon.list.BaseListFragment
import app.addon.list.HomeLayoutHolder
import app.ui.FragmentFactory
import app.util.AppUtils
import com.alsabex.api.model.newsfeed.FilterModel
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import org.koin.android.ext.android.inject

class NCLFilterFragment : BaseListFragment() {

    /**
     * Set in onAttach only when the host context implements FragmentFactory; otherwise it stays
     * null.
     */
    var listener: FragmentFactory? = null
    var filterModel: NewsFeedFilterModel? = null
    /**
     * Assigned in onCreateView; loadFilters, its callbacks and FilterListSetupRunnable all read
     * it, so none of them may run before the view exists.
     */
    lateinit var viewHolder: FragmentViewHolder
    private val discoverRepository: DiscoverRepository by inject()
    /**
     * Maps a filter name to the option ids chosen before the screen opened, filled in
     * onViewCreated from the arguments; FilterAdapter reads it when binding each row to decide the
     * starting selection.
     */
    val selectedFilters = HashMap<String, MutableList<Int>>()
    var filterAdapter: FilterAdapter? = null
    val filterNames = hashMapOf<String, String>()

    /**
     * Holds the filter request; onStop clears it, which cancels a pending load but still accepts
     * later ones, while onDestroy disposes it for good.
     */
    private val disposables = CompositeDisposable()

    object Factory {
        // The bundle may carry a HashMap<String, String> under "ncl_filter_key", mapping a filter
        // name to comma-separated option ids, which onViewCreated parses.
        fun newInstance(bundle: Bundle): NCLFilterFragment {
            val fragment = NCLFilterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getInitialMessage(): String = "Non Circles - Filter"

    override fun getScreenTag() = "NCLFilterFrag"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The shared base layout supplies the toolbar, loading, error and refresh views; the
        // toolbar is hidden, and the holder is kept in selectedFilter so loadFilters can switch
        // those views.
        val baseLayout: View = inflater.inflate(R.layout.fragment_base_layout, container, false)
        val holder = HomeLayoutHolder(baseLayout!!, ImageLoader.fromFragment(this))
        holder.toolbar.visibility = View.GONE
        selectedFilter = holder

        // The filters sit in the base layout's content, which shows its error and retry views.
        val view: View = inflater.inflate(R.layout.ncl_event_filter_layout, holder.contentContainer, false)
        viewHolder = FragmentViewHolder(view)
        holder.contentContainer.addView(view)

        return baseLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a FragmentFactory leaves listener null instead of
        // throwing.
        listener = context as? FragmentFactory
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close only hands off to the activity's back handling.
        viewHolder.closeButton.setOnClickListener { activity?.onBackPressed() }
        viewHolder.applyButton.setOnClickListener(ActionClickListener(3, this))
        viewHolder.resetButton.setOnClickListener(DispatchClickListener(4, this))
        // A missing bundle, or a value of another type under the key, leaves selectedFilters
        // empty.
        arguments?.let { args ->
            @Suppress("UNCHECKED_CAST")
            val hashMap = args.getSerializable("ncl_filter_key") as? HashMap<String, String> ?: HashMap()
            // For "3,,7,x" the empty piece is skipped, "x" is logged and dropped, and the entry
            // stores [3, 7]; an empty string stores an empty list.
            hashMap.entries.forEach { entry ->
                val ids = arrayListOf<Int>()
                // each value holds comma-separated option ids
                entry.value.split(",").forEach { idText ->
                    if (idText.isNotEmpty()) {
                        try {
                            ids.add(idText.toInt())
                        } catch (ex: NumberFormatException) {
                            AppLogger.log(ex)
                        }
                    }
                }
                selectedFilters[entry.key] = ids
            }
        }

        // Each time the view is created the filters are fetched again.
        loadFilters()

        toolbarHolder.update()

        AnalyticsTracker.track("6fcb343a-cc55-48f7-bc41-58c9f1e707c3", ViewIdentifierType.uuid, null,
                UserAction.viewLoaded, null)
    }

    /**
     * Passed to the error view so that a retry repeats the whole load, including the progress and
     * loading states.
     */
    private val retryListener2 = object : HomeLayoutHolder.OnRetryListener {
        override fun onRetry() = loadFilters()
    }

    /**
     * Shows the progress view and the base layout's loading state and stops any pull-to-refresh
     * indicator, then subscribes to getDiscoverFilters. A non-null model hides the status views
     * and schedules FilterListSetupRunnable; a null model and an error both hide the progress view
     * and show the error view with retryListener2.
     */
    private fun loadFilters() {
        viewHolder.let { holder ->
            holder.progressView.visibility = View.VISIBLE
        }
        selectedFilter?.let {
            it.showLoading(isRefreshing)
        }

        selectedFilter?.let {
            it.refreshLayout?.isRefreshing = false
        }
        val disposable = discoverRepository.getDiscoverFilters()
                .subscribe({
                    model ->
                    viewHolder.progressView.visibility = View.GONE
                    selectedFilter?.let {
                        it.refreshLayout?.isRefreshing = false
                    }
                    if (model != null) {
                        selectedFilter?.hideStatusViews()
                        // The list is built 200 ms later on mainHandler rather than inside this
                        // callback; the runnable holds this fragment and the model until it runs.
                        mainHandler.postDelayed(FilterListSetupRunnable(this, model), 200)
                    }
                    else {
                        selectedFilter?.showError(retryListener2, isRefreshing, null)
                    }
                }, {
                    viewHolder.progressView.visibility = View.GONE
                    selectedFilter?.let {
                        it.refreshLayout?.isRefreshing = false
                    }
                    selectedFilter?.showError(retryListener2, isRefreshing, null)
                })
        AppUtils.addIfNotNull(disposables, disposable)
    }

    /**
     * Keeps only filters whose names start, ignoring case, with "category" or "event_category",
     * then "date", then "price", in that group order. For names [price, date, category, region]
     * the list becomes [category, date, price] and region is dropped. A null model or a null
     * filters list gives an empty adapter.
     */
    private inner class FilterListSetupRunnable(val fragment: NCLFilterFragment,
                                                val model: NewsFeedFilterModel?) : Runnable {
        override fun run() {
            val categoryFilter = model?.filters?.filter {
                it.name.startsWith("category", true)
                        || it.name.startsWith("event_category", true)
            }
            val dateFilter = model?.filters?.filter { it.name.startsWith("date", true) }
            val priceFilter = model?.filters?.filter { it.name.startsWith("price", true) }
            val filters = mutableListOf<FilterModel>()
            categoryFilter?.let { filters.addAll(it) }
            dateFilter?.let { filters.addAll(it) }
            priceFilter?.let { filters.addAll(it) }
            fragment.filterAdapter = fragment.FilterAdapter(filters)
            fragment.viewHolder.listView.adapter = fragment.filterAdapter
            fragment.viewHolder.listView.layoutManager = LinearLayoutManager(fragment.context!!)
        }
    }

    /**
     * One row per filter, with a title and a nested option list; each bind builds a new child
     * adapter, so its selection is rebuilt from selectedFilters every time the row is bound.
     */
    inner class FilterAdapter(val filters: List<FilterModel>)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A holder is appended on every bind, so recycled holders can appear here more than once.
         */
        val boundHolders = arrayListOf<FilterItemHolder>()

        override fun getItemCount(): Int {
            return filters.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.ncl_event_filter_listitem, parent, false)
            return FilterItemHolder(root)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as FilterItemHolder
            val model = filters[position]
            boundHolders.add(itemHolder)
            itemHolder.titleView?.text = model.displayName
            // If the filter has no stored ids, the list becomes [0], so the option whose id is 0
            // starts selected; when the key existed with an empty list, that stored list itself
            // gains the 0.
            val selectedList = selectedFilters[model.name] ?: ArrayList<Int>()
            if (selectedList.size == 0) selectedList.add(0)
            val options = model.mFilterOptionsList.map {
                FilterOptionsSelection(it, it.id in selectedList)
            }
            // Only a "category" prefix picks CategoryAdapter; a name starting with
            // "event_category" is listed among the categories but falls to the multi-select branch
            // below.
            val isCategory = model.name.startsWith("category", true)
            val recyclerView = itemHolder.listView

            when {
                isCategory -> {
                    recyclerView?.adapter = CategoryAdapter(options)
                    recyclerView?.layoutManager = LinearLayoutManager(context,
                            LinearLayoutManager.HORIZONTAL, false)
                }
                // Date options use a three-column grid with single selection.
                model.name.startsWith("date", true) -> {
                    recyclerView?.adapter = FilterOptionAdapter(options, false)
                    recyclerView?.layoutManager = GridLayoutManager(context, 3)
                }
                else -> {
                    recyclerView?.adapter = FilterOptionAdapter(options, true)
                    recyclerView?.layoutManager = GridLayoutManager(context, 3)
                }
            }

        }
    }

    /**
     * Grid of text labels whose selected state follows each FilterOptionsSelection; multiSelect
     * decides how FilterItemClickListener treats a tap.
     */
    class FilterOptionAdapter(val options: List<FilterOptionsSelection>,
                                      val multiSelect: Boolean)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return options.size
        }

        val boundHolders = arrayListOf<OptionViewHolder>()
        /**
         * Collects the ids of options currently marked selected, in list order, converting each id
         * with toInt.
         */
        fun getSelectedIds(): List<Int> = options.filter { it.isSelected }.map { it.filterOption.id.toInt() }.toList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.ncl_event_filter_listitem_selector, parent, false)
            return OptionViewHolder(root)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as OptionViewHolder
            val option = options[position]
            // Bound holders are kept so a single-select tap can repaint other visible labels; each
            // bind sets a new listener with that position and option.
            boundHolders.add(itemHolder)
            itemHolder.labelView?.text = option.filterOption.name
            itemHolder.labelView?.isSelected = options[position].isSelected
            itemHolder.labelView?.setOnClickListener(FilterItemClickListener(position, this, option))
        }
    }

    /**
     * In multi-select mode a tap just toggles the option. In single-select mode, tapping an
     * unselected option makes it the only selected one in options and repaints each bound holder
     * by comparing adapterPosition with the tapped position; tapping the selected one clears it,
     * so no option is selected. With A, B, C and B selected, tapping C leaves only C, and tapping
     * C again leaves none.
     */
    private class FilterItemClickListener(val position: Int, val adapter: FilterOptionAdapter,
                                          val selectedOption: FilterOptionsSelection): View.OnClickListener {
        override fun onClick(v: View?) {
            if (adapter.multiSelect) {
                selectedOption.isSelected = !selectedOption.isSelected
                v?.isSelected = selectedOption.isSelected
            }
            else {
                if (!selectedOption.isSelected) {   //single select
                    selectedOption.isSelected = true
                    adapter.options.forEachIndexed { index, option -> option.isSelected = index == position }
                    adapter.boundHolders.forEach { holder ->
                        holder.labelView?.isSelected = holder.adapterPosition == position
                    }
                }
                else {
                    selectedOption.isSelected = !selectedOption.isSelected
                    v?.isSelected = selectedOption.isSelected
                }
            }
        }
    }

    /**
     * Horizontal list of category tiles; position 0 is drawn as the "all" tile with its name
     * inside the image text, and the other positions show their name below the image.
     */
    class CategoryAdapter(val options: List<FilterOptionsSelection>)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return options.size
        }

        val boundHolders = arrayListOf<CategoryViewHolder>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.ncl_event_filter_listitem_category_selector, parent, false)
            return CategoryViewHolder(root)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as CategoryViewHolder
            val option = options[position].filterOption
            // An empty url clears the drawable so a recycled holder does not keep an earlier
            // tile's image.
            if (!TextUtils.isEmpty(option.imageUrl))
                itemHolder.imageView?.let {
                    ImageLoader.fromView(it).load(option.imageUrl).into(it)
                }
            else
                itemHolder.imageView?.setImageDrawable(null)
            boundHolders.add(itemHolder)
            if (position == 0) {
                itemHolder.imageTextView?.setBackgroundResource(R.drawable.checkbox_category_all_selector)
                itemHolder.imageTextView?.text = option.name
                itemHolder.titleView?.text = null
            }
            else {
                // Restores the background captured when the holder was created; otherwise a holder
                // that last showed position 0 would keep the "all" selector.
                itemHolder.imageTextView?.background = itemHolder.defaultBackground
                itemHolder.imageTextView?.text = null
                itemHolder.titleView?.text = option.name
            }
            itemHolder.imageTextView?.isSelected = options[position].isSelected
            itemHolder.imageTextView?.setOnClickListener(FilterOptionClickListener(position, this, options[position]))
        }
    }

    /**
     * A tap toggles the tile. Tapping tile 0 then deselects every other tile, whether tile 0 ended
     * up on or off; tapping any other tile deselects tile 0. Example: with tile 0 on, tapping tile
     * 2 turns 2 on and 0 off; tapping 0 again turns it on and 2 off.
     */
    private class FilterOptionClickListener(val position: Int, val adapter: CategoryAdapter,
                                            val selectedOption: FilterOptionsSelection): View.OnClickListener {
        override fun onClick(v: View?) {
            selectedOption.isSelected = !selectedOption.isSelected
            v?.isSelected = selectedOption.isSelected
            if (position == 0)
                adapter.options.forEachIndexed { index, filterOptionsSelection ->
                    if (index != 0) {
                        filterOptionsSelection.isSelected = false
                        // Only a bound holder at that adapter position is repainted; off-screen
                        // tiles pick up the cleared flag from options when they are next bound.
                        adapter.boundHolders.find { it.adapterPosition == index }?.let {
                            it.imageTextView?.isSelected = false
                        }
                    }
                }
            else {
                adapter.options[0].isSelected = false
                adapter.boundHolders.find { it.adapterPosition == 0 }?.let {
                    it.imageTextView?.isSelected = false
                }
            }
        }
    }

    class FilterItemHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = itemView.findViewById(R.id.filter_all_title)
        val listView: RecyclerView = itemView.findViewById(R.id.filter_all_listview)
    }

    class OptionViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val labelView: TextView = itemView.findViewById(R.id.filter_option_label)
    }

    class CategoryViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val imageView: ImageView = itemView.findViewById(R.id.filter_category_image)
        val imageTextView: TextView = itemView.findViewById(R.id.filter_category_image_text)
        /**
         * Captured from the inflated layout before any bind changes it, so that CategoryAdapter
         * can restore it.
         */
        val defaultBackground = imageTextView.background
        val titleView: TextView = itemView.findViewById(R.id.filter_category_title)
    }

    /**
     * Holder for the screen's own views, looked up once from the layout inflated in onCreateView.
     */
    class FragmentViewHolder(v: View) {
        val closeButton: TextView = v.findViewById(R.id.ncl_filter_close)
        val resetButton: TextView = v.findViewById(R.id.ncl_filter_reset)
        val listView: RecyclerView = v.findViewById(R.id.ncl_filter_listview)
        val applyButton: TextView = v.findViewById(R.id.filter_apply)
        val progressView: View = v.findViewById(R.id.ncl_filter_progress)
    }

    /**
     * isSelected is mutable, and the same instance is shared by an adapter's options list and its
     * click listener, so a tap changes what the next bind reads.
     */
    data class FilterOptionsSelection(val filterOption: FilterOptions, var isSelected: Boolean)

    companion object {
        const val initialIndex = 0
    }
}
