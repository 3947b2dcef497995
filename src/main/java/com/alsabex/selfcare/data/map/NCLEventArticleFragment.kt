/*
 * Shows the details of one event or giveaway article and wires the actions on it. onViewCreated
 * calls onRetry, which reads the article id, deeplink path and check-in flags from the arguments,
 * asks DiscoverRepository for the article, and in one success callback fills each section:
 * toolbar, likes, description, giveaway, event date card, purchase, location, more events, footer,
 * and the Soltavia promoters, duration and admission. The listener objects it creates are handed
 * this fragment, whose public helpers send and track article actions, share the article and show
 * the giveaway redemption dialog. Views are looked up once in onCreateView and must exist before
 * onRetry binds them. Subscriptions go into disposables, which is disposed only in onDestroy.
 */
package com.alsabex.selfcare.data.map

import androidx.fragment.app.FragmentManager
import dialog.SphereDialogFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import com.alsabex.quilt.adapter.cadapters.ClickHandler
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.discover.landing.AppBarStateListener
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.container.DataScreenBinder
import com.alsabex.selfcare.noncircles.ui.container.FeedContainer
import com.alsabex.selfcare.noncircles.ui.container.ToolbarContainer
import com.alsabex.selfcare.ui.custom.ExpandableTextView
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ShareUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.formatSignedPrice
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.kddi.kdla.jp.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import rxutil.addIfNotNull
import toast.ToastHelper
import app.util2.CommonUtils2
import app.ui.FragmentFactory
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.user.CredentialsPreferences
import app.discover3.GiveawayDetail
import promoters.PromotersAdapter

/**
 * Handles 2 kinds of Article:
 * 1. Event Article
 * 2. Giveaway Article
 */
class NCLEventArticleFragment : BaseFragment(), BaseFragment.RetryListener {

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity and shared
     * with other fragments of that activity.
     */
    val discoverEventsViewModel: DiscoverEventsViewModel by sharedViewModel()
    val instrumentation: DiscoverInstrumentation by inject()
    val credentialsPreferences: CredentialsPreferences by inject()

    // call parameters
    var articleId: String? = null
    /**
     * Read from the "feed_deeplink_path" argument in onRetry; when a giveaway is shared,
     * shareEvent appends it to the message after a blank line.
     */
    var deeplinkPath: String? = null

    // call backs
    var callback: FragmentFactory? = null

    /**
     * Built on the first successful bind that has similar items and reused on later retries. It is
     * cleared in onDestroyView so that a recreated view gets a new adapter bound to its own
     * RecyclerView.
     */
    private var moreEventsAdapter: FeedContainer? = null

    lateinit var appBarLayout: AppBarLayout
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var _toolbar: Toolbar
    lateinit var likeActionButton: AppCompatCheckBox
    lateinit var inviteActionButton: View
    lateinit var detailsContainer: View
    lateinit var setReminderButton: View
    lateinit var rewardAvailableIndicator: ImageView
    lateinit var toolbarRecyclerView: RecyclerView

    // Content data views

    lateinit var likeContainer: View
    lateinit var likeCount: TextView
    lateinit var likeFriends: TextView

    lateinit var description: TextView
    lateinit var descriptionDetails: ExpandableTextView
    lateinit var descriptionFullLink: TextView

    // giveaway view
    lateinit var giveawayDetailsView: View

    lateinit var giveawayTitle: TextView
    lateinit var giveawaySubtitle: TextView
    lateinit var giveawayClaimBtn: Button
    lateinit var giveawayDescription: TextView

    // event view
    lateinit var eventDateText: TextView
    lateinit var eventDayText: TextView
    lateinit var eventTimeText: TextView
    lateinit var eventPurchaseTitle: TextView
    lateinit var eventPurchaseButton: TextView
    lateinit var eventCard: ConstraintLayout
    lateinit var eventHeader: TextView

    // Location views
    lateinit var locationAddress: TextView
    lateinit var locationType: TextView
    lateinit var locationMap: MapViewImpl
    lateinit var locationDirectionButton: TextView

    lateinit var gotoEventPageButton: View

    lateinit var moreEventsListView: RecyclerView

    val disposables = CompositeDisposable()
    private val discoverRepository: DiscoverRepository by inject()

    /**
     * Set from the article metadata on each successful load; a missing metadata object or like
     * count gives 0.
     */
    var totalLikes = 0

    /**
     * Replaced on every successful response, so it can become null again. While it is non-null,
     * shareEvent builds the giveaway share message instead of the event one.
     */
    var giveaway: GiveawayDetail? = null
    /**
     * The last article loaded successfully. trackArticleAction reads its title, category and
     * ticket URL, and onActivityResult shares from it; both tolerate null.
     */
    var articleModel: NewsFeedArticleModel? = null
    /**
     * Created in onViewCreated only after onRetry has started the request. It receives the article
     * images and supplies the selected image URL when sharing.
     */
    var toolbarContainer: ToolbarContainer? = null

    /**
     * Assigned by newInstance from instanceCounter and restored from the "x_iid" argument in
     * onRetry; it makes each instance's screen tag distinct.
     */
    private var instanceId = 0
    /**
     * Together with hasCheckedIn this decides the reward indicator, which is shown only when
     * check-in is possible and has not happened yet.
     */
    private var canCheckIn = false
    private var hasCheckedIn = false

    /**
     * Reloads the article from the arguments and rebinds the whole screen. It runs from
     * onViewCreated and, as a RetryListener, may run again, so each step sets visibility, text and
     * listeners rather than assuming fresh views. If no article id is present, nothing is
     * requested.
     */
    override fun onRetry() {
        arguments?.let {
            articleId = it.getString("feed_article_id")
            deeplinkPath = it.getString("feed_deeplink_path")
            canCheckIn = it.getBoolean("feed_can_check_in", false)
            hasCheckedIn = it.getBoolean("feed_has_checked_in", false)
            // Restores the id written by newInstance; getInt returns 0 when the key is missing.
            instanceId = it.getInt("x_iid")
        }
        articleId?.let { id ->
            discoverRepository.requestEventArticle(id)
                .subscribe(
                    { result: DiscoverRepository.EventArticleRequestData ->
                        val item = result.model
                        // A response without a model is treated as a failure, and its code is
                        // shown in an error dialog in the else branch below.
                        if (item != null) {
                            giveaway = result.giveawayDetail
                            articleModel = item
                            // The toolbar images are updated only when the article has images and
                            // toolbarContainer already exists; otherwise the previous images stay.
                            item.images?.let { images -> toolbarContainer?.setData(images) }

                            // The title may contain HTML and is converted to styled text; a null
                            // title leaves the collapsing toolbar without a title.
                            collapsingToolbarLayout.title =
                                item.articleTitle?.let { msg -> msg.htmlToSpanned() }
                            // The toolbar becomes the support action bar with an up arrow only
                            // when the host is an AppCompatActivity; the navigation click is
                            // routed to onBackPressed either way.
                            setHasOptionsMenu(true)
                            (activity as? AppCompatActivity)?.let { a ->
                                a.setSupportActionBar(_toolbar)
                                a.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                            }
                            _toolbar.setNavigationOnClickListener {
                                onBackPressed()
                            }

                            // Handle event fab actions
                            totalLikes = item.metadata?.likes ?: 0
                            // The like count and the friends who liked are drawn from the
                            // metadata; friendLikes may be null and is passed on as is.
                            DataScreenBinder.updateLikes(
                                totalLikes,
                                likeContainer,
                                likeCount
                            )
                            CommonUtils2.showFriendsLiked(
                                requireContext(),
                                likeFriends,
                                item.metadata?.friendLikes
                            )

                            // A null metadata or isLiked counts as not liked. The state is set
                            // before the new listener is attached, so restoring it does not reach
                            // that listener.
                            likeActionButton.isChecked = item.metadata?.isLiked == true

                            // The listener gets the title (an empty string when null), the date
                            // range and the giveaway detail from this response.
                            likeActionButton.setOnCheckedChangeListener(
                                LikeToggleListener(
                                    this,
                                    item.articleTitle.orEmpty(),
                                    item.dateRange,
                                    result.giveawayDetail
                                )
                            )
                            // Example: canCheckIn true and hasCheckedIn false gives VISIBLE;
                            // canCheckIn false, or hasCheckedIn true, gives GONE.
                            rewardAvailableIndicator.visibility =
                                if (canCheckIn && !hasCheckedIn) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            // The description block may be null. Its summary, details and url feed
                            // the share listener, the description views and the read-more button
                            // below.
                            val i = item.description
                            inviteActionButton.setOnClickListener(
                                ShareClickListener(
                                    this,
                                    item.articleTitle,
                                    item.dateRange,
                                    i
                                )
                            )

                            description.text =
                                i?.summary?.let { message -> message.htmlToSpanned() }
                            descriptionDetails.text =
                                i?.details?.let { message -> message.htmlToSpanned() }
                            // The expandable details and the see-all link use the same test, so a
                            // null or empty details string hides both together.
                            descriptionDetails.visibility =
                                if (i?.details.isNullOrEmpty()) View.GONE else View.VISIBLE
                            descriptionFullLink.visibility =
                                if (i?.details.isNullOrEmpty()) View.GONE else View.VISIBLE
                            descriptionFullLink.setOnClickListener(
                                ViewClickHandler(
                                    0,
                                    this
                                )
                            )

                            // count tracks how many of title, subtitle and description were
                            // filled. An empty field only hides its own view and is never made
                            // visible again here.
                            giveaway?.also { giv ->
                                var count = 0
                                val title = giv.title
                                if (title.isNullOrEmpty()) {
                                    giveawayTitle.visibility = View.GONE
                                } else {
                                    giveawayTitle.text = title
                                    count++
                                }
                                val subtitle = giv.subtitle
                                if (subtitle.isNullOrEmpty()) {
                                    giveawaySubtitle.visibility = View.GONE
                                } else {
                                    giveawaySubtitle.text = subtitle
                                    count++
                                }
                                val giveawayText = giv.description
                                if (giveawayText.isNullOrEmpty()) {
                                    giveawayDescription.visibility = View.GONE
                                } else {
                                    giveawayDescription.text = giveawayText
                                    count++
                                }
                                // An article already liked shows the saved label on a disabled
                                // button. Otherwise the button is enabled with the server label,
                                // or the default save label when that is null.
                                val buttonLabel = if (item.metadata?.isLiked == true) {
                                    giveawayClaimBtn.isEnabled = false
                                    getString(R.string.btn_giveaway_saved)
                                } else {
                                    giveawayClaimBtn.isEnabled = true
                                    giv.buttonLabel ?: getString(R.string.btn_giveaway_save)
                                }
                                giveawayClaimBtn.text = buttonLabel
                                giveawayClaimBtn.setOnClickListener(
                                    ViewClickDispatcher(0, this)
                                )

                                // Example: a giveaway with only a subtitle gives count 1, so the
                                // section is shown; one with all three fields empty gives count 0,
                                // so the section is hidden and a warning is logged.
                                giveawayDetailsView.visibility =
                                    if (count > 0) View.VISIBLE
                                    else {
                                        AppLogger.warn("\"giveaway_detail\" key is not null but {}!!!")
                                        View.GONE
                                    }
                            } ?: run {
                                giveawayDetailsView.visibility = View.GONE
                            }

                            // The date line shows the range's displayText whenever a range object
                            // exists.
                            val e = item.dateRange
                            if (e != null) {
                                eventDateText.visibility = View.VISIBLE
                                eventDateText.text = e.displayText
                            } else {
                                eventDateText.visibility = View.GONE
                            }

                            val etxt = item.daysOfWeek
                            if (!TextUtils.isEmpty(etxt)) {
                                eventDayText.visibility = View.VISIBLE
                                eventDayText.text = etxt
                            } else {
                                eventDayText.visibility = View.GONE
                            }
                            val t = item.timeRange
                            // Unlike the date, the time line also needs non-blank displayText, so
                            // a time range with blank text is hidden.
                            if (t != null && !t.displayText.isNullOrBlank()) {
                                eventTimeText.visibility = View.VISIBLE
                                eventTimeText.text = t.displayText
                            } else {
                                eventTimeText.visibility = View.GONE
                            }

                            // hide the event header and card when there is no date, day or time
                            if (e == null && t == null && TextUtils.isEmpty(etxt)) {
                                // The test looks at the objects, not their text, so a time range
                                // with blank displayText keeps the card visible even though
                                // eventTimeText itself is hidden.
                                eventHeader.visibility = View.GONE
                                eventCard.visibility = View.GONE
                            } else {
                                eventHeader.visibility = View.VISIBLE
                                eventCard.visibility = View.VISIBLE
                            }

                            val ticketUrl = item.ticketUrl
                            val bookNow = item.purchase
                            if (ticketUrl != null || !bookNow?.link.isNullOrBlank()) {
                                // show purchase button if a ticket URL or a purchase link is present
                                eventPurchaseButton.visibility = View.VISIBLE
                                // The button text comes from the purchase data when present,
                                // otherwise from the default buy-now string; a ticket URL alone
                                // therefore gets the default text.
                                val purchaseMsg = bookNow?.buttonText
                                    ?: getString(R.string.event_ticket_buy_now)
                                eventPurchaseButton.text = purchaseMsg
                                eventPurchaseButton.setOnClickListener(
                                    ArticlePurchaseClickListener(item, this, bookNow)
                                )
                            } else {
                                eventPurchaseButton.visibility = View.GONE
                            }

                            // A null purchase, null price or null value counts as 0.0, so this
                            // branch runs only for a positive price, which also proves bookNow
                            // non-null for the !! below. Example: label "From" gives "From "
                            // followed by the formatted price, and a blank label gives the
                            // formatted price alone.
                            if ((bookNow?.price?.value ?: 0.0) > 0.0) {
                                val formattedPrice = formatSignedPrice(bookNow!!.price, true)
                                eventPurchaseTitle.text =
                                    if (bookNow.label.isNullOrBlank()) {
                                        formattedPrice
                                    } else {
                                        "${bookNow.label} $formattedPrice"
                                    }
                            } else {
                                eventPurchaseTitle.visibility = View.GONE
                            }

                            // setLocationVisible takes a hide flag, so passing false shows the
                            // location views and true in the else branch hides them.
                            item.location?.also { loc ->
                                setLocationVisible(false)
                                val addressLayout =
                                    detailsContainer.findViewById<LinearLayout>(R.id.location_layout)
                                // The address row follows showAddress on its own, even though the
                                // rest of the location block is shown.
                                addressLayout.visibility =
                                    if (loc.showAddress) View.VISIBLE else View.GONE

                                // build the address from its non-empty parts
                                val address = StringBuilder()
                                // Each non-empty part is trimmed and prefixed with a space.
                                // Example: address_line_1 "12 Main St " and zipcode "4000" give "
                                // 12 Main St 4000", with a leading space.
                                if (!loc.address_line_1.isNullOrEmpty()) {
                                    address.append(" ${loc.address_line_1.trim()}")
                                }
                                if (!loc.address_line_2.isNullOrEmpty()) {
                                    address.append(" ${loc.address_line_2.trim()}")
                                }
                                if (!loc.address_line_3.isNullOrEmpty()) {
                                    address.append(" ${loc.address_line_3.trim()}")
                                }
                                if (!loc.zipcode.isNullOrEmpty()) {
                                    address.append(" ${loc.zipcode.trim()}")
                                }

                                // The ambience text is set as is and may be null.
                                locationAddress.text = address.toString()
                                locationType.text = loc.ambience

                                val lat = loc.latitude
                                val lon = loc.longitude

                                // The builder itself, not a copy of its text, is handed to the
                                // directions listener and to the calendar listener below.
                                locationDirectionButton.setOnClickListener(
                                    EventMapClickListener(
                                        this,
                                        address,
                                        lat,
                                        lon
                                    )
                                )

                                // hide map if no co-ordinates are set!
                                if (lat == 0.0 && lon == 0.0) {
                                    // Only the exact pair (0.0, 0.0) hides the map and directions.
                                    // A point with just one zero coordinate, such as latitude 0.0
                                    // and longitude 10.5, keeps them visible.
                                    locationMap.setMapVisibility(View.GONE)
                                    locationDirectionButton.visibility = View.GONE
                                }
                                // The reminder button gets its listener only when there is a
                                // location; without one, setLocationVisible(true) hides it.
                                setReminderButton.setOnClickListener(
                                    AddEventToCalendarClickListener(
                                        this,
                                        item.articleTitle.orEmpty(),
                                        address,
                                        item.dateRange
                                    )
                                )
                            } ?: run {
                                // hide location view in case article does not contain location details
                                setLocationVisible(true)
                            }
                            // hide read more link if no link exists!
                            i?.url?.let { anUrl ->
                                gotoEventPageButton.visibility = View.VISIBLE
                                // The read-more button opens the description url with the article
                                // title; a null description or url hides it.
                                gotoEventPageButton.setOnClickListener(
                                    ArticleViewClickListener(
                                        this,
                                        anUrl,
                                        item.articleTitle
                                    )
                                )
                            } ?: run {
                                gotoEventPageButton.visibility = View.GONE
                            }

                            // If the response has no similar-page model, the more-events list
                            // keeps whatever visibility it already had.
                            result.similarPageModel?.also { feed ->

                                // hide "more events" in case there are none!
                                if (feed.mDataScreenModelList == null || feed.mDataScreenModelList.size <= 0) {
                                    moreEventsListView.visibility = View.GONE
                                } else {
                                    // Nested scrolling is turned off so the list scrolls with its
                                    // enclosing scrolling parent instead of on its own.
                                    moreEventsListView.setNestedScrollingEnabled(false)

                                    val feedModel = DataScreenDashBoardModel(feed)
                                    // The adapter is built on the first successful bind of each view.
                                    // Later retries reuse it and only toggle the list visibility.
                                    if (null == moreEventsAdapter) {
                                        // callback is the host activity from onAttach and stays
                                        // null when the host is not a FragmentFactory. The adapter
                                        // shares this fragment's disposables and repository.
                                        moreEventsAdapter = FeedContainer(
                                            requireContext(),
                                            feedModel,
                                            moreEventsListView,
                                            callback,
                                            R.color.black,
                                            R.color.black,
                                            disposables,
                                            discoverController = discoverRepository
                                        )
                                    }
                                    moreEventsListView.visibility = View.VISIBLE
                                }
                            }

                            // A footer in the response shows the footer views, because
                            // setFooterVisible(false) means do not hide; without one, they are
                            // hidden.
                            result.footerData?.also { footerData ->
                                setFooterVisible(false)
                                val footerTV =
                                    detailsContainer.findViewById<TextView>(R.id.footerTV)
                                footerTV.text = footerData.footerText
                                val footerBtn = footerData.footerButton
                                detailsContainer.findViewById<TextView>(R.id.footerButtonText).text =
                                    footerBtn?.title

                                // The icon is loaded only when both the icon and a context exist,
                                // so a missing icon leaves the ImageView unchanged.
                                if (footerBtn?.icon != null && context != null) {
                                    ImageLoader.with(context!!).load(footerBtn.icon)
                                        .into(detailsContainer.findViewById<ImageView>(R.id.footerButtonIcon))
                                }

                                val triggerLayout =
                                    detailsContainer.findViewById<LinearLayout>(R.id.footerButtonLayout)
                                // The whole footer button layout is the click target, not just its
                                // text or icon.
                                triggerLayout.setOnClickListener(
                                    ClickHandler(
                                        footerData,
                                        1,
                                        this
                                    )
                                )
                            } ?: run {
                                setFooterVisible(true)
                            }

                            // Soltavia event details
                            val soltavia = result.soltavia
                            // The promoters list is bound only for a non-empty promoter list;
                            // otherwise the whole promoters block is hidden.
                            if (soltavia != null && !soltavia.promoters.isNullOrEmpty()) {
                                // set the adapter
                                val promotersList =
                                    detailsContainer.findViewById<RecyclerView>(R.id.promoters_list)
                                // A new adapter and layout manager are created on each successful
                                // bind, unlike the more-events adapter.
                                val promotersAdapter = PromotersAdapter(requireContext())
                                promotersList.apply {
                                    layoutManager =
                                        LinearLayoutManager(
                                            requireContext().applicationContext,
                                            RecyclerView.VERTICAL,
                                            false
                                        )
                                    adapter = promotersAdapter
                                }
                                // soltavia.promoters was checked non-empty above, so the !! holds.
                                // The transformer feeds the list into promotersAdapter.
                                Observable.just(soltavia.promoters!!)
                                    .compose(
                                        DiffListTransformer(promotersAdapter)
                                    )
                                    .subscribe()
                            } else {
                                detailsContainer.findViewById<View>(R.id.promoters_layout).visibility =
                                    View.GONE
                            }

                            // Newlines are removed before the HTML conversion, and
                            // LinkMovementMethod makes the links in the converted text clickable.
                            // Null or empty duration text hides its block.
                            if (soltavia != null && !soltavia.duration.isNullOrEmpty()) {
                                // set the duration text
                                val durationText =
                                    detailsContainer.findViewById<TextView>(R.id.duration_info)
                                durationText.text =
                                    soltavia.duration?.replace("\n", "")?.htmlToSpanned()
                                durationText.movementMethod =
                                    LinkMovementMethod.getInstance()
                            } else {
                                detailsContainer.findViewById<View>(R.id.duration_layout).visibility =
                                    View.GONE
                            }

                            // Admission uses the same steps as duration, each with its own layout
                            // and text view.
                            if (soltavia != null && !soltavia.admission.isNullOrEmpty()) {
                                // set the admission text
                                val admissionText =
                                    detailsContainer.findViewById<TextView>(R.id.admission_info)
                                admissionText.text = soltavia.admission?.replace(
                                    "\n",
                                    ""
                                )?.htmlToSpanned()
                                admissionText.movementMethod =
                                    LinkMovementMethod.getInstance()
                            } else {
                                detailsContainer.findViewById<View>(R.id.admission_layout).visibility =
                                    View.GONE
                            }

                            // Both a click and a view of the article are recorded after the screen
                            // has been bound.
                            instrumentation.trackArticleClick(item.articleTitle!!, item.category!!)
                            instrumentation.trackArticleView(id, item.articleTitle, item.category)
                        } else {
                            // The error dialog is shown only when the fragment is attached to an
                            // activity that is not finishing; a failed request is only logged.
                            if (activity != null && !requireNotNull(activity).isFinishing) {
                                showErrorDialog(result.code, null)
                            }
                        }
                    },
                    { e: Throwable ->
                        AppLogger.e(e, "requestEventArticle() failed")
                    }).also { disposables.addIfNotNull(it) }
        }
    }

    /**
     * Example: the first instance created by newInstance has id 0 and tag "NCLEventArticleFrag_0".
     */
    override fun getScreenTag(): String {
        return SCREEN_TAG + instanceId
    }

    override fun getInitialMessage(): String {
        return "Non Circles - Article"
    }

    override fun hideSoftKeyboard() {
        ViewUtils.hideKeyboard(view)
    }

    /**
     * A host that implements FragmentFactory becomes the callback used by the more-events adapter;
     * other hosts leave it null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            callback = context
        }
    }

    /**
     * Inflates the layout and binds every lateinit view. The purchase button is looked up in the
     * whole view; the rest are looked up inside detailsContainer.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.ncl_fragment_discover_details, container, false)
        appBarLayout = view.findViewById(R.id.ncl_fragment_discover_details_appbar)
        collapsingToolbarLayout =
            view.findViewById(R.id.ncl_fragment_discover_details_collapsing_toolbar)
        _toolbar = view.findViewById(R.id.ncl_fragment_discover_details_toolbar)
        likeActionButton = view.findViewById(R.id.ncl_fragment_discover_details_fab_like)
        inviteActionButton = view.findViewById(R.id.ncl_fragment_discover_details_fab_invite)
        detailsContainer =
            view.findViewById(R.id.ncl_fragment_discover_details_content_layout)
        setReminderButton =
            view.findViewById(R.id.ncl_fragment_discover_details_content_event_reminder)
        rewardAvailableIndicator =
            view.findViewById(R.id.ncl_fragment_discover_details_reward_available)
        toolbarRecyclerView =
            view.findViewById(R.id.ncl_fragment_discover_toolbar_recycler)
        // btn_book_now is searched in the root view, not inside detailsContainer.
        eventPurchaseButton = view.findViewById(R.id.btn_book_now)

        // initialize content views
        likeContainer =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_likes_container)
        likeCount =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_likes_count)
        likeFriends =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_likes_friends)
        description =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_description)
        descriptionDetails =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_details)
        descriptionFullLink =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_see_all)

        // initialize giveaway views
        giveawayDetailsView =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_giveaway)
        giveawayTitle = detailsContainer.findViewById(R.id.tv_giveaway_title)
        giveawaySubtitle = detailsContainer.findViewById(R.id.tv_giveaway_subtitle)
        giveawayClaimBtn = detailsContainer.findViewById(R.id.btn_giveaway_claim)
        giveawayDescription = detailsContainer.findViewById(R.id.tv_giveaway_description)

        // initialize event views
        eventDateText =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_daterange)
        eventDayText =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_daysofweek)
        eventTimeText =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_timerange)
        eventCard = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card)
        eventHeader =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_header)

        eventPurchaseTitle =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_action_description)

        // initialize location views
        locationAddress =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location)
        locationType =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location_ambience)
        locationMap =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location_mapview)
        locationDirectionButton =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location_external_link)

        gotoEventPageButton =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_goto_link)

        moreEventsListView =
            detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_moreevents_recyclerview)
        // The map is tied to the fragment's view lifecycle and given the saved state before the
        // view is returned.
        viewLifecycleOwner.lifecycle.addObserver(locationMap)
        // The map receives the saved state before the view is returned, after it has been
        // registered with the view lifecycle.
        locationMap.setBundle(savedInstanceState)
        return view
    }

    /**
     * Disposing here, not in onDestroyView, keeps requests running across view recreation until
     * the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        moreEventsAdapter = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * function to set footer visibility
     * @param hide false (show Footer section), true (hide Footer section)
     */
    fun setFooterVisible(hide: Boolean) {
        if (hide) {
            detailsContainer.findViewById<TextView>(R.id.footerTV).visibility =
                View.GONE
            detailsContainer.findViewById<View>(R.id.footerButtonLayout).visibility =
                View.GONE

        } else {
            detailsContainer.findViewById<TextView>(R.id.footerTV).visibility =
                View.VISIBLE
            detailsContainer.findViewById<View>(R.id.footerButtonLayout).visibility =
                View.VISIBLE
        }
    }

    /**
     * true hides the location views and false shows them. The header and icon are looked up with
     * safe calls, so a layout without them is skipped.
     */
    private fun setLocationVisible(hide: Boolean) {
        val visibility = if (hide) View.GONE else View.VISIBLE
        detailsContainer.findViewById<View>(R.id.locationHeader)?.visibility = visibility
        detailsContainer.findViewById<View>(R.id.locationIcon)?.visibility = visibility
        locationAddress.visibility = visibility
        locationType.visibility = visibility
        locationMap.setMapVisibility(visibility)
        locationDirectionButton.visibility = visibility
        setReminderButton.visibility = visibility
    }

    private val trackingProvider: DiscoverInstrumentation
        get() = instrumentation

    /**
     * Only share, purchase and reminder are mapped; any other type gives null and nothing is
     * tracked.
     */
    fun trackArticleAction(type: ArticleActionType) {
        val action = when (type) {
            ArticleActionType.share -> DiscoverInstrumentation.ArticleAction.Share
            ArticleActionType.purchase -> DiscoverInstrumentation.ArticleAction.Purchase
            ArticleActionType.reminder -> DiscoverInstrumentation.ArticleAction.Reminder
            else -> null
        }
        val article = articleModel
        // A missing article sends empty title and category. The last value is "Soltavia" when the
        // article has a ticket URL and "Non-Soltavia" otherwise.
        if (action != null)
            trackingProvider.trackArticleAction(
                action,
                articleId!!,
                article?.articleTitle ?: "",
                article?.category ?: "",
                if (article?.ticketUrl != null) "Soltavia" else "Non-Soltavia"
            )
    }

    /** The dialog after a giveaway is claimed; GiveawayRedemptionDialogLambda sets its message. */
    fun showGiveawayRedemptionDialog(fragmentManager: FragmentManager) {
        SphereDialogFragment.make { GiveawayRedemptionDialogLambda(this@NCLEventArticleFragment).invoke(this) }
            .show(fragmentManager, "SphereDialogFragment")
    }

    /**
     * A null or empty id returns a failed Completable without calling the repository; the error
     * reaches only a subscriber that handles errors.
     */
    fun requestArticleAction(eventId: String?, type: ArticleActionType): Completable {
        return if (eventId.isNullOrEmpty()) {
            Completable.error(Exception("Event id is null"))
        } else {
            discoverRepository.sendArticleAction(eventId, type)
        }
    }

    /**
     * Reports the share action, then opens the share sheet. The message depends on whether the
     * last loaded article had a giveaway.
     */
    fun shareEvent(
        clipboardUri: Uri?,
        eventTitle: String?,
        eventDate: String?,
        shortLink: String?,
        eventImage: String?
    ) {
        // report the share action
        val tracker = requestArticleAction(articleId, ArticleActionType.share)
            .doFinally(ActionRunnable(0, this))
            .subscribe()
        // The report subscription is kept in disposables, so it is disposed with the fragment.
        disposables.addIfNotNull(tracker)

        // Check if we are handling Giveaway Share
        giveaway?.also {
            // Example: with deeplinkPath "p" and a short link, the text is the giveaway message,
            // then a blank line and "p", then a new line with the formatted link body.
            val builder = StringBuilder(getString(R.string.share_giveaway_msg, eventTitle))
            deeplinkPath?.let { path ->
                builder.append("\n\n")
                builder.append(path)
            }
            shortLink?.let {
                builder.append("\n")
                builder.append(
                    activity?.getString(
                        R.string.ncl_share_event_article_placeholder_body2,
                        it
                    )
                )
            }
            // When the title is null, the literal "ABCD" is passed as the title.
            ShareUtils.shareWithDefaults(
                activity,
                getString(R.string.share_chooser_text),
                builder.toString(),
                eventTitle ?: "ABCD",
                eventImage,
                clipboardUri
            )
        } ?: run {
            // Without a giveaway, the event share helper receives the invite text with the title,
            // date, link, image and screenshot URI as given.
            ShareUtils.shareEventArticle(
                activity,
                requireContext().getString(R.string.invite_text),
                eventTitle,
                eventDate,
                shortLink,
                eventImage,
                clipboardUri
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the listener reports state 0, the like and invite buttons are hidden; any other
        // state shows them.
        appBarLayout.addOnOffsetChangedListener(AppBarStateListener { _, state ->
            if (0 == state) {
                likeActionButton.visibility = View.GONE
                inviteActionButton.visibility = View.GONE
            } else {
                likeActionButton.visibility = View.VISIBLE
                inviteActionButton.visibility = View.VISIBLE
            }
        })
        // onRetry runs before toolbarContainer is created below, so the image update inside the
        // callback depends on whether the request has finished by then.
        onRetry()

        toolbarContainer = ToolbarContainer(context, toolbarRecyclerView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 100 with RESULT_OK is handled; other results only reach the
        // superclass.
        if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // dismiss dialog
                val dialog =
                    fragmentManager?.findFragmentByTag("GiveawayDialogFragment") as DialogFragment?
                dialog?.dismiss()

                articleModel?.let {
                    val eventTitle = it.articleTitle
                    val eventDate = it.dateRange?.displayText
                    val eventLink = it.description?.url

                    val eventImage = toolbarContainer?.selectedImageUrl()

                    // A screenshot of the whole window is taken and its result passed to
                    // shareEvent as the clipboard URI.
                    val view = ToastHelper.takeScreenshot(context, requireActivity().window.decorView.rootView)
                    // The description url is passed in the short-link slot.
                    shareEvent(view, eventTitle, eventDate, eventLink, eventImage)
                }
            }
        }
    }

    companion object Factory {

        private const val SCREEN_TAG = "NCLEventArticleFrag_"

        // Source of the instance id that tells fragment instances apart in the screen tag
        var instanceCounter = 0

        /**
         * Gives each instance the next counter value and stores it under "x_iid". Example: after
         * two calls the counter is 2. A passed bundle is changed in place; null gives a new
         * Bundle.
         */
        fun newInstance(args: Bundle?): NCLEventArticleFragment {
            val fragment = NCLEventArticleFragment()
            val bundle = args ?: Bundle()
            fragment.instanceId = instanceCounter++
            bundle.putInt("x_iid", fragment.instanceId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
