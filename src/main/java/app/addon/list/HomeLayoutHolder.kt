/*
 * Looks up the home screen's views once from root and switches three overlays over the content: an
 * error panel, an empty panel and a progress spinner. Callers change state through showError,
 * showLoading, setEmptyVisible, setProgressVisible and hideStatusViews, and most of these also
 * hide some of the other overlays, using short alpha animations. The spinner is hidden in two
 * steps: a fade to alpha 0, then a posted hideProgressRunnable that sets it GONE. showLoading
 * removes that runnable so a pending hide cannot cancel a new spinner. Swipe refresh is turned off
 * while the error panel is up and turned back on when the panel is hidden.
 */
package app.addon.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.ui.widget.CountDownRelativeLayout
import com.alsabex.selfcare.ui.widget.HomeListView
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import state.ErrorState

/**
 * Holds the views of the home layout and switches between its error, empty and progress states.
 */
open class HomeLayoutHolder(val root: View, private val imageLoader: GlideRequestManager?) {
    internal val refreshLayout: SwipeRefreshLayout
    internal val bottomSheet: View
    internal val homeList: HomeListView?

    private val errorLayout: View
    internal val toolbar: View
    internal val errorImage: ImageView?
    internal val errorTitle: TextView
    private val errorBody: TextView
    private val errorFooter: View
    private val baseRefreshLayout: View
    internal val progressLayout: View
    val emptyLayout: FrameLayout
    internal val updateWaitLayout: CountDownRelativeLayout
    private val treasureButton: View
    private val listeningButton: View
    internal val contentContainer: ViewGroup
    /**
     * Every fade-out of progressLayout uses this one instance. The fade only lowers alpha, and
     * this runnable, posted for the length of the fade, then makes the view GONE. Because the
     * instance is shared, a single removeCallbacks in showLoading cancels any pending hide.
     */
    private val hideProgressRunnable = Runnable { progressLayout.visibility = View.GONE }

    init {
        this.toolbar = root.findViewById(R.id.toolbar)
        this.refreshLayout = root.findViewById(R.id.refresh_layout)
        this.homeList = root.findViewById(R.id.home_container)
        this.errorLayout = root.findViewById(R.id.error_layout)
        this.errorImage = root.findViewById(R.id.error_image_view)
        this.errorTitle = root.findViewById(R.id.error_text_view)
        this.errorBody = root.findViewById(R.id.error_text_view_body)
        this.errorFooter = root.findViewById(R.id.error_text_view_footer)
        this.baseRefreshLayout = root.findViewById(R.id.fragment_base_layout_refresh)
        this.progressLayout = root.findViewById(R.id.progress_layout)
        this.emptyLayout = root.findViewById(R.id.empty_layout_container)
        this.contentContainer = root.findViewById(R.id.content_container)
        this.bottomSheet = root.findViewById(R.id.fragment_base_layout_bottom_sheet)
        this.updateWaitLayout = root.findViewById(R.id.update_wait_layout_container)
        this.treasureButton = root.findViewById(R.id.floating_action_button_treasure)
        this.listeningButton = root.findViewById(R.id.listen_button)
        // Sets the colours the pull-to-refresh spinner cycles through.
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary)
    }

    /**
     * Inflates the same layout twice because one view can have only one parent. attachToRoot is
     * false so the list attaches each copy itself as header and footer, with null data and false
     * as the last argument. When homeList is null the inflation still runs but nothing is added.
     */
    fun addListHeaderFooter(inflater: LayoutInflater) {
        val homeList = this.homeList
        val headerFooter =
            inflater.inflate(R.layout.fragment_list_header_footer, homeList, false) as ViewGroup
        homeList?.addHeaderView(headerFooter, null, false)
        homeList?.addFooterView(inflater.inflate(R.layout.fragment_list_header_footer, homeList, false), null, false)
    }

    /**
     * @param errorState The state to show, or `null` if no explicit error is available (which implies the default "no internet" message is shown).
     */
    fun showError(
        refresher: OnRetryListener,
        isFollowing: Boolean,
        errorState: ErrorState?,
    ) {
        // When isFollowing is true the error panel is left as it is; only the spinner is faded out
        // and the click listeners are set again.
        if (!isFollowing) {
            @Suppress("UNCHECKED_CAST") val f_root = errorLayout
            // Starts fully transparent so the animation at the end can fade it in.
            f_root.alpha = 0f
            f_root.visibility = View.VISIBLE
            @Suppress("UNCHECKED_CAST") val f_desc = errorBody
            @Suppress("UNCHECKED_CAST") val f_title = errorTitle
            // The description is visible by default; only the branch for unknown codes hides it.
            f_desc.visibility = View.VISIBLE
            if (errorState != null) {
                val exception = errorState.exception
                val image: String?
                val title: String?
                val description: String?
                val httpCode: Int
                // With no exception the strings are empty and httpCode is 0. The last when branch
                // then applies: the no-internet title and a hidden description.
                if (exception != null) {
                    image = exception.errorImg
                    title = exception.errorTitle.toString()
                    description = exception.errorMessage
                    httpCode = exception.httpCode
                } else {
                    image = ""
                    title = ""
                    description = ""
                    httpCode = 0
                }

                // The image is loaded only when there is a loader and the image view is attached
                // to a window. An empty image string is passed as null, and
                // ic_loading_error_page_image is set as the error image.
                if (imageLoader != null) {
                    if (errorImage != null && errorImage.isAttachedToWindow) {
                        imageLoader.load(if (TextUtils.isEmpty(image)) null else image)
                            .centerInside()
                            .error(R.drawable.ic_loading_error_page_image)
                            .into(errorImage)
                    }
                }

                // Blank server strings count as absent, so each text falls back to a string
                // resource.
                val isDescription = !MiscUtils.isBlank(description)
                val isTitle = !MiscUtils.isBlank(title)

                // Code 500 offers retry with the retry texts. 503 hides retry and shows the footer
                // instead. Any other code, for example 404 or 0, offers retry with the no-internet
                // title and no description.
                when (httpCode) {
                    MUNTIN_ERR_RETRYLATER -> { // http code 500
                        errorFooter.visibility = View.GONE

                        baseRefreshLayout.visibility = View.VISIBLE
                        f_title.text =
                            if (isTitle) title else UsageFormatter.getResourceString(R.string.data_loading_error_retry_message_title)
                        f_desc.text =
                            (if (isDescription) description
                            else UsageFormatter.getResourceString(R.string.data_loading_error_retry_message_body))
                    }
                    MUNTIN_ERR_SERVICEDOWN -> { // http code 503
                        baseRefreshLayout.visibility = View.GONE

                        errorFooter.visibility = View.VISIBLE

                        f_title.text = if (isTitle) title
                        else UsageFormatter.getResourceString(R.string.data_loading_error_message_title)
                        f_desc.text = if (isDescription) description
                        else UsageFormatter.getResourceString(R.string.data_loading_error_message_body)
                    }
                    else -> {
                        baseRefreshLayout.visibility = View.VISIBLE
                        errorFooter.visibility = View.GONE
                        f_title.text = if (isTitle) title
                        else UsageFormatter.getResourceString(R.string.data_loading_error_no_internet_message_title)
                        f_desc.visibility = View.GONE
                    }
                }
            } else {
                // With no error state at all, both no-internet texts are shown and the description
                // stays visible.
                baseRefreshLayout.visibility = View.VISIBLE
                errorFooter.visibility = View.GONE
                f_title.setText(R.string.data_loading_error_no_internet_message_title)
                f_desc.setText(R.string.data_loading_error_no_internet_message_body)
            }
            // Swipe refresh stays off while the error panel is up; hideStatusViews, showLoading
            // and setEmptyVisible turn it back on when they hide the panel.
            refreshLayout.isEnabled = false

            // Fades the panel in from the alpha 0 set above: a 140 ms delay, then 700 ms to full
            // opacity.
            f_root.animate().startDelay = 140L
            f_root.animate().duration = 700L
            f_root.animate().alpha(1f)
        }

        @Suppress("UNCHECKED_CAST") val f_progress = progressLayout
        // The spinner fades to alpha 0 over 200 ms, and the posted runnable sets it GONE when the
        // fade ends.
        if (f_progress.visibility == View.VISIBLE) {
            f_progress.animate().cancel()
            val animEx = f_progress.animate()
            animEx.duration = 200L
            animEx.alpha(0f)
            f_progress.postDelayed(hideProgressRunnable, 200L)
        }
        // Listeners are replaced on each call, so retry always reaches the latest refresher;
        // tapping the footer hides all status views.
        baseRefreshLayout.setOnClickListener { refresher.onRetry() }
        errorFooter.setOnClickListener { hideStatusViews() }
    }

    /**
     * Hides every status overlay. The spinner fades over 160 ms before becoming GONE, while the
     * error and empty panels become GONE at once. Swipe refresh is turned back on only if the
     * error panel was visible.
     */
    fun hideStatusViews() {
        @Suppress("UNCHECKED_CAST") val f_progress = progressLayout
        if (f_progress.visibility == View.VISIBLE) {
            f_progress.animate().cancel()
            val animEx = f_progress.animate()
            animEx.duration = 160L
            animEx.alpha(0f)
            @Suppress("UNCHECKED_CAST") val f_root = f_progress
            f_root.postDelayed(hideProgressRunnable, 160L)
        }
        @Suppress("UNCHECKED_CAST") val f_error = errorLayout
        if (f_error.visibility == View.VISIBLE) {
            f_error.animate().duration = 200L
            f_error.animate().alpha(0f)
            f_error.visibility = View.GONE
            refreshLayout.isEnabled = true
        }
        @Suppress("UNCHECKED_CAST") val f_empty = emptyLayout
        if (f_empty.visibility == View.VISIBLE) {
            f_empty.visibility = View.GONE
        }
    }

    /**
     * Clears the empty and error panels and, unless skipSpinner is true, fades the spinner in from
     * alpha 0 over 100 ms.
     */
    fun showLoading(skipSpinner: Boolean) {
        @Suppress("UNCHECKED_CAST") val f_empty = emptyLayout
        if (f_empty.visibility == View.VISIBLE) {
            f_empty.visibility = View.GONE
        }
        @Suppress("UNCHECKED_CAST") val f_error = errorLayout
        if (f_error.visibility == View.VISIBLE) {
            f_error.animate().duration = 200L
            f_error.animate().alpha(0f)
            f_error.visibility = View.GONE
            refreshLayout.isEnabled = true
        }
        if (!skipSpinner) {
            @Suppress("UNCHECKED_CAST") val f_progress = progressLayout
            // Drops any pending hide from an earlier fade-out, which could otherwise set the new
            // spinner GONE shortly after it appears.
            f_progress.removeCallbacks(hideProgressRunnable)
            f_progress.alpha = 0f
            f_progress.visibility = View.VISIBLE
            f_progress.animate().cancel()
            val animEx = f_progress.animate()
            animEx.duration = 100L
            animEx.alpha(1f)
        }
    }

    /**
     * Marks the list as loaded; does nothing when homeList is null.
     */
    fun setListLoaded() {
        homeList?.listLoaded = true
    }

    /**
     * true fades the spinner in from alpha 0 over 100 ms. false fades it out over 160 ms and then
     * sets it GONE, and does nothing if the spinner is not visible.
     */
    fun setProgressVisible(set: Boolean) {
        @Suppress("UNCHECKED_CAST") val f_progress = progressLayout
        if (set) {
            f_progress.alpha = 0f
            f_progress.visibility = View.VISIBLE
            f_progress.animate().cancel()
            val animEx = f_progress.animate()
            animEx.duration = 100L
            animEx.alpha(1f)
        } else {
            if (f_progress.visibility == View.VISIBLE) {
                f_progress.animate().cancel()
                val animEx = f_progress.animate()
                animEx.duration = 160L
                animEx.alpha(0f)
                @Suppress("UNCHECKED_CAST") val f_root = f_progress
                f_root.postDelayed(hideProgressRunnable, 160L)
            }
        }
    }

    /**
     * Hides the error panel without animation and fades out the spinner. Then true fades the empty
     * panel in (100 ms delay, 700 ms fade), while false makes it GONE at once.
     */
    fun setEmptyVisible(set: Boolean) {
        @Suppress("UNCHECKED_CAST") val f_error = errorLayout
        if (f_error.visibility == View.VISIBLE) {
            f_error.visibility = View.GONE
            refreshLayout.isEnabled = true
        }
        @Suppress("UNCHECKED_CAST") val f_progress = progressLayout
        if (f_progress.visibility == View.VISIBLE) {
            f_progress.animate().cancel()
            val animEx = f_progress.animate()
            animEx.duration = 200L
            animEx.alpha(0f)
            @Suppress("UNCHECKED_CAST") val f_root = f_progress
            f_root.postDelayed(hideProgressRunnable, 200L)
        }
        if (set) {
            @Suppress("UNCHECKED_CAST") val f_empty = emptyLayout
            f_empty.alpha = 0f
            f_empty.visibility = View.VISIBLE
            val animEx = f_empty.animate()
            animEx.startDelay = 100L
            animEx.duration = 700L
            animEx.alpha(1f)
        } else {
            @Suppress("UNCHECKED_CAST") val f_empty = emptyLayout
            f_empty.visibility = View.GONE
        }
    }

    /**
     * A single-method interface, so callers can pass a lambda to showError.
     */
    fun interface OnRetryListener {
        fun onRetry()
    }

    companion object {
        /**
         * Compared with the exception's httpCode in showError.
         */
        private const val MUNTIN_ERR_RETRYLATER = 500
        private const val MUNTIN_ERR_SERVICEDOWN = 503
    }
}
