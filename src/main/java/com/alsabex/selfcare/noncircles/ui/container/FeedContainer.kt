/*
 * Builds a feed list from a dashboard model and shows it in the given RecyclerView. At
 * construction, createFeedItems flattens untitled groups into their children and keeps titled
 * groups as horizontal rows. FeedListAdapter binds each group row with a nested RecyclerView fed
 * by GroupListAdapter, and hands every other holder to DataScreenBinder. Taps reach the
 * constructor's callback through a lambda that turns null strings into empty ones, and event
 * actions with their boolean reach EventActionListener. GroupScrollListener reports to analytics
 * where scrolling settles inside horizontal groups.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import analytics.AnalyticsTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.swipebutton.SwipeTouchListener
import app.ui.FragmentFactory
import app.ui.indicator.PageIndicatorDecoration
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenGroupLayout
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenStyle
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import logging.AppLogger
import java.util.Arrays
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable

/**
 * All the work happens in init. recyclerView may be null, in which case the adapter is built but
 * attached nowhere. The Boolean returned by callback is ignored by the lambda handed to the
 * adapter.
 */
class FeedContainer(context: Context,
                    model: DataScreenDashBoardModel,
                    recyclerView: RecyclerView?,
                    private val fragmentFactory: FragmentFactory?,
                    primaryColor: Int = R.color.white,
                    secondaryColor: Int = R.color.white,
                    val disposable: CompositeDisposable? = null,
                    val listener: EventActionListener? = null,
                    private val discoverController: DiscoverRepository,
                    textSize: Int = 14,
                    val placeholderCallback: () -> Unit = {},
                    val callback: (String, String, String, String) -> Boolean = { _, _, _, _ -> false }) {

    // Always false, so createFeedItems reads mFeedDataScreenPageModel rather than
    // mDataScreenPageModel.
    private val useDataScreenPage = false
    // Set once in init and handed to the adapter as its items list.
    var feedItems: ArrayList<DataScreenModel>
    // Receives the event and boolean passed up from an event card's action. A null listener
    // silently drops them.
    interface EventActionListener {
        fun onEventAction(event: DataScreenEventModel, liked: Boolean)
    }

    val feedAdapter: FeedListAdapter

    init {
        feedItems = createFeedItems(model)
        // Integer arithmetic truncates. A 1080 px screen gives 972, and 1085 gives 97650 / 100 =
        // 976.
        val cardWidth = (ViewUtils.getScreenWidth(context) * 90 / 100)
        // The adapter's callback takes nullable strings. This lambda maps each null to an empty
        // string before calling the constructor's callback.
        feedAdapter = FeedListAdapter(context, true, textSize, primaryColor, secondaryColor, { primaryText, title, location, date ->
            callback(primaryText, title ?: "", location ?: "", date ?: "")
        }, { event, liked ->
            listener?.onEventAction(event, liked)
        }, cardWidth, placeholderCallback)
        recyclerView?.adapter = feedAdapter
        // Items are assigned after the adapter is attached and the setter does not notify, so
        // notifyDataSetChanged is what makes an attached list show them.
        feedAdapter.items = feedItems
        feedAdapter.notifyDataSetChanged()
    }

    // Only DataScreenGroupModel entries survive; nulls and other types are dropped. For example,
    // [untitled group with 3 children, group titled "A", other item] gives the 3 children followed
    // by group A, 4 items in all. A null page model or list gives an empty result.
    fun createFeedItems(model: DataScreenDashBoardModel): ArrayList<DataScreenModel> {
        var dataScreenPageModelList: List<DataScreenModel?>? = null
        dataScreenPageModelList = if(useDataScreenPage){
            model.mDataScreenPageModel?.mDataScreenModelList as List<DataScreenModel?>?
        } else {
            model.mFeedDataScreenPageModel?.mDataScreenModelList as List<DataScreenModel?>?
        }
        val reformedList = arrayListOf<DataScreenModel?>()
        dataScreenPageModelList?.forEach { model ->
            if (model is DataScreenGroupModel) {
                // Untitled groups (null or empty title) are flattened. Each child is added
                // directly and takes the group's style, overwriting its own.
                if (model.title == null || model.title!!.isEmpty()) {
                    model.mDataScreenModelList.forEach {
                        it.mDataScreenStyle = model.mDataScreenStyle
                        reformedList.add(it)
                    }
                } else {
                    // Titled groups are forced to horizontal layout. This mutates the model object
                    // itself, not a copy.
                    model.layout = DataScreenGroupLayout.horizontal
                    reformedList.add(model)
                }
            }
        }

        // The cast reuses the same list object under the non-null element type.
        return reformedList as ArrayList<DataScreenModel>
    }

    // Top-level adapter. Rows whose holder is a FeedItemHolder are bound as group rows with a
    // nested list, and all other holders are bound by DataScreenBinder. The owner must set items
    // and notify.
    class FeedListAdapter(private val context: Context,
                          private val showHeader: Boolean,
                          private val textSize: Int,
                          private val primaryColor: Int,
                          private val secondaryColor: Int,
                          private val callback: (String, String?, String?, String?) -> Unit,
                          private val eventClickCallback: (DataScreenEventModel, Boolean) -> Unit,
                          private val cardWidth: Int,
                          private val placeholderCallback: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<DataScreenModel> = emptyList()
        /**
         * Passed to DataScreenBinder.createViewHolder for every holder this adapter creates.
         */
        private val recycledViewPool = RecyclerView.RecycledViewPool()

        override fun getItemCount(): Int = items.size

        /**
         * The view type comes from the item's own style. GroupListAdapter instead uses the style
         * of the enclosing group.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return DataScreenBinder.getViewType(item.mDataScreenType, item.mDataScreenStyle, item)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            AppLogger.tag("NCLFeedListAdapter").log(position.toString())
            // event holds the row's DataScreenStyle. It decides the big-header case and becomes
            // the style of the nested list.
            val event = items[position].mDataScreenStyle

            if (holder is FeedItemHolder) {
                // A FeedItemHolder bound to a non-group item gets null here. Title, subtitle and
                // list are then null, the layout defaults to horizontal, and no nested adapter is
                // set.
                val item = items[position] as? DataScreenGroupModel
                val headingEventsList = item?.mDataScreenModelList
                val title = item?.title
                val subtitle = item?.subTitle
                val deeplink = item?.mDeeplink
                val groupHeader = GroupHeader(title = title, subTitle = subtitle, deeplink = deeplink)
                val layout = item?.layout ?: DataScreenGroupLayout.horizontal
                val isVertical = layout == DataScreenGroupLayout.vertical
                // The big header needs both horizontal layout and the big style. A vertical group
                // with the big style takes the plain branch.
                val isBigHeader = layout == DataScreenGroupLayout.horizontal && event == DataScreenStyle.big
                val itemCount = headingEventsList?.size ?: 0
                // A rebound row drops its earlier binding's scroll listeners and page indicator;
                // this binding adds its own below.
                holder.recyclerView.clearOnScrollListeners()
                while (holder.recyclerView.itemDecorationCount > 0) holder.recyclerView.removeItemDecorationAt(0)
                // For a big header, the card gets a fixed height from event_card_total_height, no
                // background, radius or elevation, and 16 px side margins on its container. The
                // nested list height comes from event_card_list_height.
                if (isBigHeader) {
                    val cardLayoutParams = holder.cardView?.layoutParams
                    cardLayoutParams?.height = context.resources.getDimension(R.dimen.event_card_total_height).toInt()
                    holder.cardView?.layoutParams = cardLayoutParams
                    holder.cardView?.setBackgroundResource(0)
                    // This requires cardContainer to exist with FrameLayout params, and cardView
                    // to be non-null below. The plain casts throw otherwise.
                    with(holder.cardContainer?.layoutParams as FrameLayout.LayoutParams) {
                        setMargins(16, 0, 16, 0)
                        holder.cardContainer?.layoutParams = this
                    }
                    with(holder.recyclerView.layoutParams) {
                        this?.height = context.resources.getDimension(R.dimen.event_card_list_height).toInt()
                    }
                    with(holder.cardView!!) {
                        radius = 0.toFloat()
                        cardElevation = 0.toFloat()
                    }
                    with(holder.recyclerView) {
                        // Reassigning layoutParams requests a new layout so the height set above
                        // takes effect.
                        layoutParams = layoutParams
                        // attachToRecyclerView throws if an OnFlingListener is already set, so one
                        // left by an earlier snap helper on this recycled list is cleared first.
                        onFlingListener = null
                        PagerSnapHelper().attachToRecyclerView(holder.recyclerView)

                        // The page indicator appears only when there are at least two cards to
                        // page between.
                        if (itemCount > 1) {
                            addItemDecoration(PageIndicatorDecoration())
                        }
                    }
                } else {
                    // Plain rows clear the card and container backgrounds and hide the big
                    // subtitle.
                    holder.cardView?.setBackgroundResource(0)
                    holder.cardContainer?.setBackgroundResource(0)
                    holder.bigSubtitleView?.visibility = View.GONE
                }
                var showDivider = false
                var groupTitle = ""
                // Colours, header text, subtitle and divider are updated only when the group has
                // events. With a null or empty list these views are left as they were, and
                // groupTitle stays empty.
                if (headingEventsList != null && !headingEventsList.isEmpty()) {
                    holder.titleView?.setTextColor(ContextCompat.getColor(context, primaryColor))
                    holder.subtitleView?.setTextColor(ContextCompat.getColor(context, secondaryColor))

                    if (!TextUtils.isEmpty(title)) {
                        holder.titleView?.text = title
                        holder.titleView?.textSize = textSize.toFloat()
                        // The divider shows only for titled groups, and only when showHeader is
                        // set; FeedContainer always passes true.
                        showDivider = showHeader
                    } else {
                        holder.titleView?.textSize = textSize.toFloat()
                    }

                    // A big header puts the subtitle in bigSubtitleView, otherwise in
                    // subtitleView. Either way, a tap calls callback with an empty first argument,
                    // then the group's title, subtitle and deeplink, with nulls as empty.
                    if (!TextUtils.isEmpty(subtitle)) {
                        if (isBigHeader) {
                            holder.bigSubtitleView?.text = subtitle
                            holder.bigSubtitleView?.setOnClickListener {
                                callback.invoke("", groupHeader.title ?: "", groupHeader.subTitle
                                        ?: "", groupHeader.deeplink ?: "")
                            }
                        } else {
                            holder.subtitleView?.text = subtitle
                            holder.subtitleView?.visibility = View.VISIBLE
                            holder.subtitleView?.setOnClickListener {
                                callback.invoke("", groupHeader.title ?: "", groupHeader.subTitle
                                        ?: "", groupHeader.deeplink ?: "")
                            }
                        }
                    } else {
                        holder.subtitleView?.visibility = View.GONE
                    }
                    holder.dividerView?.visibility = if (showDivider) View.VISIBLE else View.GONE
                    // groupTitle is handed to SwipeTouchListener for horizontal groups.
                    groupTitle = if (!title.isNullOrEmpty()) title else ""
                }
                with(holder.recyclerView) {
                    // A fresh LinearLayoutManager is made on each bind. It is vertical only for
                    // vertical groups and horizontal otherwise.
                    layoutManager = LinearLayoutManager(context, if (isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
                }

                headingEventsList?.let { events ->
                    holder.recyclerView.adapter = GroupListAdapter(context, events, event, layout, secondaryColor, callback, eventClickCallback, placeholderCallback)
                    // Only horizontal lists get the swipe touch listener and scroll tracking;
                    // vertical groups get neither.
                    if (!isVertical) {
                        holder.recyclerView.setOnTouchListener(SwipeTouchListener(1, groupTitle))
                        holder.recyclerView.addOnScrollListener(GroupScrollListener(holder))
                    }
                }
            } else {
                // Non-group holders are bound directly by DataScreenBinder with the full item.
                DataScreenBinder.bindViewHolder(context, position, holder, items[position], secondaryColor, callback, eventClickCallback, placeholderCallback)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DataScreenBinder.createViewHolder(context, parent, viewType, recycledPool = recycledViewPool)
        }

        /**
         * After the list has moved, reports the first visible card each time scrolling settles.
         * The holder must be a FeedItemHolder with a LinearLayoutManager and a GroupListAdapter;
         * otherwise a cast throws and the catch swallows it.
         */
        class GroupScrollListener(private val holder: RecyclerView.ViewHolder) : RecyclerView.OnScrollListener() {

            /**
             * Set on the first non-zero scroll and not cleared afterwards. From then on, every
             * transition to idle is reported.
             */
            private var scrolled : Boolean = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                    try {
                    val layoutManager = (holder as FeedItemHolder).recyclerView.layoutManager
                    val linearlayoutManager = layoutManager as LinearLayoutManager
                    // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is
                    // visible. items[-1] then throws and ends in the catch.
                    val position = linearlayoutManager.findFirstVisibleItemPosition()
                    val adapter = holder.recyclerView.adapter as GroupListAdapter
                    val items = adapter.items
                    if (items != null && items[position] != null) {
                        // A non-event item at that position fails this cast, so nothing is
                        // reported for it.
                        val itemSelect = items[position] as DataScreenEventModel

                        // A null id is sent as an empty string. The position is read again from
                        // the layout manager.
                        AnalyticsTracker.track(itemSelect.id.orEmpty(),
                               ViewIdentifierType.event,
                                linearlayoutManager.findFirstVisibleItemPosition(),
                                UserAction.scroll, Arrays.asList("6fcb343a-cc55-48f7-bc41-58c9f1e707c3")
                        )
                    }
                    } catch (e:Exception) {
                        // Tracking a scrolled card is best effort.
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled with zero deltas after a layout, so only a
                // non-zero dx or dy counts as movement.
                if(dx != 0 || dy != 0) {
                    scrolled = true
                }
            }
        }

    }


    // Adapter for one group's nested list. Each item's view type uses the group's style rather
    // than its own, and holders are created with the group's layout. Unlike FeedListAdapter, it
    // passes no shared view pool.
    class GroupListAdapter(private val context: Context,
                           val items: List<DataScreenModel>,
                             private val style: DataScreenStyle,
                             private val dataScreenLayout: DataScreenGroupLayout,
                           private val cardWidth: Int,
                           private val callback: (String, String?, String?, String?) -> Unit,
                           private val actionCallback: (DataScreenEventModel, Boolean) -> Unit,
                           private val placeholderCallback: () -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return DataScreenBinder.getViewType(item.mDataScreenType, style, item)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            AppLogger.tag("NCLFeedGroupListAdapter").log(position.toString())
            DataScreenBinder.bindViewHolder(context, position, holder, items[position], cardWidth, callback, actionCallback, placeholderCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DataScreenBinder.createViewHolder(context, parent, viewType, dataScreenLayout)
        }
    }

}
