/*
 * Provides an abstract fragment base that wraps each subclass layout in a shared frame with a
 * toolbar, pull-to-refresh, a loading panel, an offline banner and two error panels, and drives
 * those panels from the view model's action state. onCreateView builds the frame and binds its
 * views. onViewCreated then subscribes to getViewModel().state and hands control to onViewReady.
 * Loading clears the error panels and shows the spinner, success goes to handleData, and errors go
 * through showError, which shows either a single dialog or the error panels. A userVisible
 * LiveData carries the visibility hint and copies it from a parent of the same type.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.core.di.GlideRequestManager
import androidx.lifecycle.Observer
import app.viewmodel.ActionStateObserver
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import retrofit2.HttpException
import app.viewmodel.BaseActionViewModel
import java.net.UnknownHostException

/**
 * Subclasses supply the view model, the content layout and onViewReady, and cannot override
 * onCreateView or onViewCreated, so the shared frame and the state subscription are always set up.
 */
abstract class MVVMBaseFragmentV2 : BaseFragment() {

    lateinit var toolbar: Toolbar
    private lateinit var swipeToRefresh: SwipeToRefresh
    private lateinit var offlineLayout: ConstraintLayout
    private lateinit var offlineBanner: TextView
    private lateinit var errorLayout: View
    private lateinit var errorImage: ImageView
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var errorDescription: TextView
    lateinit var povoErrorLayout: View
    private lateinit var loadingLayout: RelativeLayout
    /**
     * Every non-null showError call rewrites both flags before reading them, so a value set from
     * outside lasts only until the next error arrives.
     */
    var showDialog = false
    var showErrorLayout = true

    companion object {
        const val defaultCode = 0
    }

    /**
     * Stays non-null while a dialog is up, so later errors do not open a second dialog;
     * onActivityResult clears it when the dialog reports RESULT_OK.
     */
    private var errorDialog3: SphereDialogFragment? = null
    /**
     * Set by setUserVisibleHint and, for a fragment nested in another MVVMBaseFragmentV2, mirrored
     * from the parent's userVisible through onAttach.
     */
    val userVisible: MutableLiveData<Boolean> = MutableLiveData()

    abstract fun getViewModel(): BaseActionViewModel<*, *>

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun onViewReady(view: View, savedInstanceState: Bundle?)

    /** Whether the screen's error layout shows (set once the view exists). */
    var errorLayoutVisible: Boolean
        get() = errorLayout.visibility == View.VISIBLE
        set(visible) {
            // A stub is inflated first, as showError does, so errorLayout is the real layout after.
            if (visible) (errorLayout as? ViewStub)?.let { errorLayout = it.inflate() }
            errorLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }

    fun setSwipeRefreshEnabled(isEnable: Boolean) {
        swipeToRefresh.isEnabled = isEnable
    }

    fun initToolbarNavigation() {
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * Picks the banner text from the code. For example, 500 gives REFRESH, -1 or 404 give
     * TRY_LATER, and the -2 that showError passes for UnknownHostException falls to NOT_REFRESH.
     */
    fun showOfflineBanner(errorCode: Int) {
        val bannerState =
                when {
                    errorCode == 500 -> BannerState.REFRESH
                    errorCode == -1 || errorCode in 400..499 -> BannerState.TRY_LATER
                    else -> BannerState.NOT_REFRESH
                }
        offlineBanner.text = getString(bannerState.getResId())
    }

    fun setToolbarBackIcon() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    }

    fun setToolbarTitle(title: String?) {
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = title
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it is dropped with the view and added again
     * when the view is recreated; it is registered before onViewReady runs.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getViewModel().state.let {
            it.observe(
                viewLifecycleOwner,
                ActionStateObserver(
                    onLoading = { _ ->
                        setLoading(true)
                        showError(null)
                    },
                    onSuccess = { data -> handleData(data) },
                    onError = { throwable ->
                        setLoading(false)
                        showError(throwable)
                    },
                    onCompleted = { setLoading(false) }
                )
            )
        }
        onViewReady(view, savedInstanceState)
    }

    abstract fun <T> handleData(data: T)

    /**
     * Returns early when the fragment is detached, since getString, requireContext and the
     * fragment manager need an attached fragment.
     */
    fun showError(e: Throwable?) {
        if (!isAdded) {
            return
        }
        if (e != null) {
            var gse = toServiceException(e)

            //show error msg to user when API error code 429, API_LIMIT_EXCEEDED
            if (e is HttpException && e.code() == 429) {
                // Only HTTP 429 goes to the error layouts. Its message is replaced with the
                // API-limit string through copyWithMessage.
                showDialog = false
                showErrorLayout = true
                gse = gse.copyWithMessage(getString(R.string.error_message_api_limit_exceeded))
            } else {
                // Any other throwable, including network failures, takes the dialog path.
                showDialog = true
                showErrorLayout = false
            }

            if (showDialog) {
                // A second error while a dialog is still open is dropped here rather than queued.
                if (errorDialog3 == null) {
                    val fragmentManager = fragmentManager
                    if (fragmentManager != null) {
                        val description = gse.description
                        // Prefers the description and falls back to the message when the
                        // description is null or empty. For example, a description of "" shows
                        // gse.message.
                        var message = if (description.isNullOrEmpty()) gse.message else description
                        errorDialog3 = SphereDialogFragment.make {
                            title = gse.title ?: getString(R.string.error)
                            this.message = message
                            // A String in gse.meta becomes the button label; any other meta type
                            // falls back to the OK string.
                            positiveButton =
                                if (gse.meta is String) gse.meta as String else getString(R.string.ok)
                        }
                            .apply {
                                // The target fragment and request code let the dialog report back
                                // to onActivityResult, which matches the same code. Making the
                                // dialog non-cancelable leaves that callback as the only way
                                // errorDialog3 is cleared.
                                setTargetFragment(this@MVVMBaseFragmentV2, 57005)
                                setCancelable(false)
                                fragmentManager.let { safeFragmentManager ->
                                    this.show(safeFragmentManager, "SphereDialogFragment") //show only once
                                }
                            }
                    }
                }
            } else if (showErrorLayout) {
                (errorLayout as? ViewStub)?.let {
                    // The first error replaces the stub with its inflated layout, which is visible
                    // on inflation, so later calls only need to set VISIBLE on the real view.
                    errorLayout = it.inflate()
                } ?: run { errorLayout.visibility = View.VISIBLE }
                // Child views are looked up again on every call, because errorLayout may have just
                // changed from the stub to the inflated view.
                errorImage = errorLayout.findViewById(R.id.error_image_view)
                errorTitle = errorLayout.findViewById(R.id.error_text_view)
                errorMessage = errorLayout.findViewById(R.id.error_text_view_body)
                errorDescription = errorLayout.findViewById(R.id.error_text_view_footer)
                errorLayout.findViewById<TextView>(R.id.fragment_base_layout_refresh)
                        .setOnClickListener {
                            // Retry shows the loading panel and hides the error panel before
                            // passing "new" to the subclass's handleData.
                            loadingLayout.visibility = View.VISIBLE
                            errorLayout.visibility = View.GONE
                            handleData("new")
                        }
                // The image is touched only when imageUrl is non-null, so without a URL errorImage
                // keeps whatever it showed before.
                gse.imageUrl?.let {
                    (Glide.with(errorImage) as GlideRequestManager)
                            .loadSvg(it)
                            .placeholder(R.drawable.ic_loading_error_page_image)
                            .into(errorImage)
                }
                if (gse.title != null) {
                    errorTitle.visibility = View.VISIBLE
                    errorTitle.text = gse.title
                } else {
                    errorTitle.visibility = View.GONE
                }
                errorMessage.text = gse.message
                if (gse.description != null) {
                    errorDescription.visibility = View.VISIBLE
                    errorDescription.text = gse.description
                } else {
                    errorDescription.visibility = View.GONE
                }

                // The same error is also written into povoErrorLayout. The title, message and
                // description fields are repointed at its views, so they refer to povoErrorLayout
                // after this call.
                povoErrorLayout.visibility = View.VISIBLE
                errorTitle = povoErrorLayout.findViewById(R.id.error_text_view)
                errorMessage = povoErrorLayout.findViewById(R.id.error_text_view_body)
                errorDescription = povoErrorLayout.findViewById(R.id.error_text_view_footer)
                povoErrorLayout.findViewById<TextView>(R.id.fragment_base_layout_refresh)
                        .setOnClickListener {
                            loadingLayout.visibility = View.VISIBLE
                            errorLayout.visibility = View.GONE
                            povoErrorLayout.visibility = View.GONE
                            handleData("new")
                        }
                if (gse.title != null) {
                    errorTitle.visibility = View.VISIBLE
                    errorTitle.text = gse.title
                } else {
                    errorTitle.visibility = View.GONE
                }
                errorMessage.text = gse.message
            } else {
                // Shows the offline panel with a banner picked by showOfflineBanner: -2 for an
                // unknown host and -1 for anything else.
                offlineLayout.visibility = View.VISIBLE
                if (e is UnknownHostException) {
                    showOfflineBanner(-2)
                } else {
                    showOfflineBanner(-1)
                }
            }
        } else {
            // A null error clears the panels. If errorLayout is still the stub, setting GONE does
            // not inflate it.
            offlineLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
            povoErrorLayout.visibility = View.GONE
        }
    }

    /**
     * While loading starts, isShowSwipeRefresh chooses between the swipe spinner and the full
     * loading panel. Stopping always clears both, whichever one was started.
     */
    fun setLoading(isLoading: Boolean, isShowSwipeRefresh: Boolean = false) {
        if (isLoading) {
            if (isShowSwipeRefresh) {
                swipeToRefresh.isRefreshing = true
            } else {
                loadingLayout.visibility = View.VISIBLE
            }
        } else {
            swipeToRefresh.isRefreshing = false
            loadingLayout.visibility = View.GONE
        }
    }

    fun setToolbarVisible2(isVisible: Boolean) {
        toolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Open so subclasses can change how a throwable is turned into the exception whose title,
     * message, description, meta and imageUrl drive both the dialog and the error layouts.
     */
    open fun toServiceException(error: Throwable): GeneralServiceException {
        return ServiceExceptions.toServiceException(requireContext(), error)
    }

    final override fun onCreateView(
        fragmentLayoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base layout is inflated unattached, and the subclass layout is then added into its
        // content_container, so every subclass screen sits inside the same frame.
        val rootView =
            fragmentLayoutInflater
                .inflate(R.layout.fragment_base_mvvmv2, container, false)
                .apply {
                    val contentLayout = fragmentLayoutInflater.inflate(getLayoutResId(), container, false)
                    val contentView = this.findViewById<FrameLayout>(R.id.content_container)
                    contentView.addView(contentLayout)
                }

        toolbar = rootView.findViewById(R.id.toolbar)
        swipeToRefresh = rootView.findViewById(R.id.refresh_layout)
        loadingLayout = rootView.findViewById(R.id.progress_layout)
        offlineLayout = rootView.findViewById(R.id.rlOffline)
        offlineBanner = rootView.findViewById(R.id.fragment_base_layout_banner)
        // This may still be a ViewStub at this point; showError and errorLayoutVisible inflate it
        // on first use.
        errorLayout = rootView.findViewById(R.id.error_layout)
        povoErrorLayout = rootView.findViewById(R.id.povo_error_layout)

        swipeToRefresh.setOnRefreshListener { }

        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK from the error dialog's request code dismisses and forgets it; every
        // other result goes to the superclass.
        if (requestCode == 57005 && resultCode == Activity.RESULT_OK) {
            errorDialog3?.dismiss()
            errorDialog3 = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The child observes with itself as the lifecycle owner, so it keeps copying the parent's
     * visibility for as long as the child's own lifecycle is active.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? MVVMBaseFragmentV2)?.userVisible?.let {
            it.observe(this, Observer<Boolean> { visible -> userVisible.value = visible })
        }
    }

    /**
     * Final so that every visibility hint reaches userVisible, and through it any nested fragments
     * that observe it.
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible.value = isVisibleToUser
    }

    /**
     * Maps each banner state to the string shown in the offline banner, as chosen by
     * showOfflineBanner.
     */
    enum class BannerState(@StringRes private val resId: Int) {
        REFRESH(R.string.data_loading_error_no_internet_message_banner_retry),
        TRY_LATER(R.string.data_loading_error_no_internet_message_banner_no_retry),
        NOT_REFRESH(R.string.data_loading_error_no_internet_message_banner_no_internet);

        fun getResId() = this.resId
    }
}
