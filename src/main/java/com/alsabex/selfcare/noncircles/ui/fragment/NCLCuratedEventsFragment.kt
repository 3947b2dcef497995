/*
 * Shows a curator's header and list of curated events. When the view is created, it logs a
 * view-loaded analytics event, requests the curated articles from the repository, and attaches a
 * DiscoverAdapter to a vertical RecyclerView. A successful response goes to handleCuratedResponse,
 * which fills the header views and replaces the adapter's items. Like toggles coming back from the
 * adapter post a like or unlike action and update the shared view model. URL clicks and the close
 * button go to the hosting FragmentFactory, and every subscription is collected in a DisposableBag
 * that onDestroy releases.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.EventCard
import app.ui.FragmentFactory
import app.util.AppUtils
import article.ArticleShareHandler
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.repo.getCuratedArticles
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.CuratedEventsItem
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import io.reactivex.internal.observers.ConsumerSingleObserver
import logging.AppLogger
import netflix.DiscoverCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import reactive.DisposableBag
import ui.discover.DiscoverAdapter

class NCLCuratedEventsFragment : BaseFragment() {
  /**
   * Obtained with Koin's sharedViewModel, so it belongs to the host activity and its like state is
   * shared with other fragments of that activity.
   */
  private val viewModel: DiscoverEventsViewModel by sharedViewModel()
  /**
   * Holds the curated-articles subscription and every like or unlike request, so destroying the
   * fragment cancels any that are still pending.
   */
  private val disposables = DisposableBag()
  private val discoverRepository: DiscoverRepository by inject()
  /**
   * Assigned in onAttach and used later as the image loader's context for the header icon.
   */
  private lateinit var mContext: Context
  /**
   * These views are looked up in the current view on each read, so they may only be read while
   * the fragment has a view; without one, view is null and the cast throws.
   */
  private val headerImageView get() = run {
    view?.findViewById<ImageView>(R.id.ncl_fragment_curated_event_image) as ImageView
  }
  private val curatorTitleView get() = run {
    view?.findViewById<TextView>(R.id.ncl_fragment_curated_event_title) as TextView
  }
  private val curatorNameView get() = run {
    view?.findViewById<TextView>(R.id.ncl_fragment_curated_event_curator_name) as TextView
  }
  private val curatorDescriptionView get() = run {
    view?.findViewById<TextView>(R.id.ncl_fragment_curated_event_description) as TextView
  }
  /**
   * Built in onViewCreated; handleCuratedResponse replaces the contents of its items list.
   */
  private lateinit var eventsCuratedAdapter: DiscoverAdapter
  /**
   * Set only when the host implements FragmentFactory; while it is null, close and share clicks do
   * nothing.
   */
  private var listener: FragmentFactory? = null

  companion object Factory {
    /**
     * Used both as the adapter's constructor argument and as the position set on it before the
     * first redraw.
     */
    private const val START_POSITION: Int = 0

    /**
     * The bundle is stored as the arguments unchanged, so passing null leaves the fragment without
     * arguments.
     */
    fun newInstance(bundle: Bundle?): NCLCuratedEventsFragment {
      val fragment = NCLCuratedEventsFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun getScreenTag() = "NCLCuratedEventsFrag"

  override fun getInitialMessage() = "Non Circles - Curated Events"

  override fun onAttach(context: Context) {
    super.onAttach(context)

    this.mContext = requireContext()

    // Hosts that do not implement FragmentFactory still attach, but they receive no close or share
    // callbacks.
    if (context is FragmentFactory) {
      this.listener = context
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.ncl_fragment_curated_event, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposal happens here, not when the view is destroyed, so requests started for an earlier
    // view can still complete while the fragment is on the back stack.
    disposables.dispose()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    AnalyticsTracker.log(
      "4bc75778-3b93-4357-a44d-46ed4d6f0116", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null
    )

    // A new request starts each time a view is created; on error it is only logged, which leaves
    // the header text and the list empty.
    val single = discoverRepository.getCuratedArticles()
    val observer = ConsumerSingleObserver<CuratedEventsItem>({
      handleCuratedResponse(it)
    }, {
      AppLogger.e(it, "getCuratedEvents failed")
    })
    single.subscribe(observer)

    // ConsumerSingleObserver is itself a Disposable, so adding it to the bag lets onDestroy cancel
    // the request.
    AppUtils.addIfNotNull(disposables, observer)

    eventsCuratedAdapter =
      DiscoverAdapter(object : DiscoverCallback {
        // Invite clicks have no effect on this screen.
        override fun onInviteClicked(
          item: DiscoverEventItem, rowPosition: Int, columnPosition: Int
        ) {
        }

        override fun onLikeChanged(
          item: DiscoverEventItem, newLikedStatus: Boolean, rowPosition: Int, columnPosition: Int
        ) {
          val action =
            if (newLikedStatus) ArticleActionType.like else ArticleActionType.unlike
          // Both the success and the error of the action request are ignored; the bag keeps it
          // only so it can be cancelled.
          AppUtils.addIfNotNull(
            disposables, discoverRepository.sendArticleAction(item.id.orEmpty(), action).subscribe({}, {})
          )
          // Null id, deep link and title become empty strings in the EventCard, and the item's own
          // isLiked is passed alongside the new status.
          viewModel.toggleLikedEvent(
            EventCard(
              item.id.orEmpty(), item.imageBg, item.deepLink.orEmpty(), item.title.orEmpty(), item.dateString, item.isLiked
            ), newLikedStatus
          )
        }

        override fun onUrlClick(url: String?, title: String?, position: Int) {
          // Nothing is shared when the host is not a FragmentFactory.
          listener?.let { ArticleShareHandler.share(it, title, url) }
        }

        override fun onReset() {
        }
      }, START_POSITION)

    view.findViewById<View>(R.id.ncl_fragment_curated_event_close_btn).setOnClickListener {
      listener?.onClose()
    }

    val recyclerView: RecyclerView = view.findViewById(R.id.ncl_fragment_curated_event_recyclerview)
    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = eventsCuratedAdapter
    // The list is drawn empty here and fills only after handleCuratedResponse adds items.
    eventsCuratedAdapter.position = START_POSITION
    eventsCuratedAdapter.notifyDataSetChanged()
  }

  private fun handleCuratedResponse(item: CuratedEventsItem) {
    // Without a view (the fragment is on the back stack) there is nothing to fill; a new view
    // requests the list again.
    if (view == null) return
    // The header icon is circle-cropped before it goes into the image view.
    ImageLoader.with(mContext).load(item.iconImage)
      .apply(ImageRequestOptions.circleCropTransform()).into(headerImageView)
    curatorTitleView.text = item.title
    curatorNameView.text = item.creatorName
    curatorDescriptionView.text = item.description
    // The adapter's list is changed in place, so earlier items are dropped and an empty
    // curatedEventsList leaves an empty list.
    val items = eventsCuratedAdapter.items
    items.clear()
    items.addAll(item.curatedEventsList)
    eventsCuratedAdapter.notifyDataSetChanged()
  }
}
