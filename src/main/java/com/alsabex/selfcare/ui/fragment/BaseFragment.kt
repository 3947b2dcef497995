/*
 * Base class for the app's screens that wraps a screen's content in a shared base layout with
 * loading, error and retry views, and sets up the toolbar once the view exists. It also slides an
 * offline banner in and out while shifting a refresh layout's top padding to match. Error dialogs
 * and toasts are shown only while the activity is live and the fragment attached. The screen's
 * params bundle is kept across instance-state saves, and the back stack is checked to decide
 * whether this screen handles the home button.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.AppComponent
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addon.list.HomeLayoutHolder
import app.handler.AppComponents
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent
import controller.ControllerUtil
import state.ErrorState
import logging.AppLogger

abstract class BaseFragment : BaseFragmentKt() {
    /**
     * The dialog most recently built by showErrorDialog; dismissErrorDialog dismisses it and sets
     * the field back to null.
     */
    var errorDialog: AlertDialog?= null

    /**
     * Created by the first inflateBaseLayout call; until then showRetryState, showContent and
     * retryLoad do nothing.
     */
    private var bannerHelper: HomeLayoutHolder? = null
    private var contentView: View ?= null
    private var retryListener: RetryListener? = null

    /**
     * True between showNoConnectionBanner and the next hideNoConnectionBanner; hiding returns
     * early while it is false.
     */
    var isBannerShown = false
    /**
     * Both preference objects are looked up from Koin when the fragment is constructed.
     */
    protected val userSettings = KoinJavaComponent.get<CredentialsPreferences>(CredentialsPreferences::class.java, null, null)
    protected val delightSettings = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)

    /**
     * The JVM names keep this property's accessors from clashing with the explicit getParams() and
     * setParams(Bundle) below, which have the same JVM signatures.
     */
    @get:JvmName("paramsBundle") @set:JvmName("paramsBundle")
    var params: Bundle? = Bundle.EMPTY
    /**
     * Callbacks posted here are all removed in onStop, so delayed work does not run after the
     * screen stops.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    protected val toolbarHolder = ToolbarHolder()

    /**
     * Zero means no menu: onViewCreated and onCreateOptionsMenu inflate only when the id is above
     * zero.
     */
    @MenuRes
    protected open fun getMenuResId(): Int = 0

    protected open fun getToolbarTitle(): String? = null

    abstract fun getScreenTag(): String?

    protected abstract fun getInitialMessage(): String?

    /**
     * The app's components (BaseFragmentKt.dependency), in the call form the screens use.
     */
    @JvmName("dependencyOf")
    fun getDependency(): AppComponents = dependency

    /**
     * The name the screen's analytics events carry; the screen tag unless a screen names itself.
     */
    open fun getScreenName(): String? = getScreenTag()

    /**
     * Reports a point the screen's flow reached (e.g. "IntlRoaming-Off" once roaming is turned
     * off, "Promo-Code" once a code is applied) to the app's analytics as a viewed route.
     */
    fun handleRoute(route: String, isRoot: Boolean, addToBackStack: Boolean) {
        analytics.AnalyticsTracker.track(route, com.alsabex.instrumentation.ViewIdentifierType.uuid, null,
            com.alsabex.instrumentation.UserAction.viewLoaded, null)
    }

    /** The app's component graph, as some screens name it. */
    fun dependencies(): AppComponents = dependency

    /** The app's services: see [AmApplication.appComponent]. */
    fun appComponent(): AppComponent = AmApplication.appComponent

    /**
     * Never null: params restored as null from saved state reads as Bundle.EMPTY.
     */
    fun getParams(): Bundle {
        return params ?: Bundle.EMPTY
    }

    open fun usesCustomToolbar(): Boolean{
        return false
    }

    fun hideNoConnectionBanner(viewToDisplace: SwipeRefreshLayout, animate: Boolean) {
        val activity = activity
        if (activity == null || activity.isFinishing || !isAdded) {
            return
        }

        // A call with animate false hides the banner and clears the padding at once.
        if (!isBannerShown) {
            return
        }

        if (!animate) {
            view?.findViewById<View>(R.id.rlOffline)?.visibility = View.GONE
            viewToDisplace.setPadding(viewToDisplace.paddingLeft, 0, viewToDisplace.paddingRight, viewToDisplace.paddingBottom)
            isBannerShown = false
            return
        }

        // Slides the banner up by its own measured height while a second animator, over the same
        // 400 ms, runs from that height down to 0 for the refresh layout's padding.
        val v = requireView().findViewById<View>(R.id.rlOffline)

        val height = v.measuredHeight
        val anim = ObjectAnimator.ofFloat(v, "translationY", 0f, -height.toFloat())
        anim.duration = 400
        anim.addListener(HideOnAnimationEndListener(v))
        anim.start()

        val animator = ValueAnimator.ofInt(height, 0)
        animator.addUpdateListener(ViewPaddingUpdateListener(viewToDisplace))
        animator.duration = 400
        animator.start()

        // Set at once rather than when the animation ends, so a call made right after this sees
        // the banner as hidden.
        isBannerShown = false
    }

    protected open fun onBaseLayoutReady(holder: HomeLayoutHolder?) {

    }

    protected open fun onMenuCreated(menu: Menu) {}

    /**
     * Shows the base layout's error state with a retry action that calls retryLoad.
     */
    protected fun showRetryState(error: ErrorState?) {
        bannerHelper?.let {
            it.showError(HomeLayoutHolder.OnRetryListener { this.retryLoad() }, false, error)
        }
    }

    /**
     * Fades the content to full opacity over 400 ms, undoing the hidden, transparent start that
     * inflateBaseLayout sets when animateContent is true.
     */
    fun showContent() {
        bannerHelper?.let {
            contentView?.visibility = View.VISIBLE
            contentView?.animate()?.alpha(1f)?.setDuration(400L)

            it.hideStatusViews()
        }
    }

    /**
     * Asks the screen's RetryListener to reload first, then switches the base layout to its
     * loading state.
     */
    fun retryLoad() {
        bannerHelper?.let {
            retryListener?.onRetry()
            it.showLoading(false)
        }
    }

    protected open fun onNavigateUp() {

    }

    protected open fun onBeforeBack() {

    }

    /**
     * Runs onBeforeBack, then hides the keyboard while the view still exists, then hands the press
     * to the activity; nothing happens when detached or finishing.
     */
    open fun navigateBack() {
        activity?.let { activity ->
            if (activity.isFinishing || !isAdded) {
                return
            }

            onBeforeBack()

            hideSoftKeyboard()

            activity.onBackPressed()
        }
    }

    open fun hideSoftKeyboard() {
        view?.let {
            ViewUtils.hideKeyboard(it)
        }
    }

    /** Sets the toolbar up again (titles, menu clicks, navigation), once the layout has one. */
    protected fun initToolbar() = toolbarHolder.configureToolbar()

    /**
     * Closes the screens down to the back-stack entry [name], that entry too when [inclusive], at
     * once when [immediate].
     */
    fun closeFragment(name: String, inclusive: Boolean, immediate: Boolean) {
        val manager = activity?.supportFragmentManager ?: return
        // With entries [A, B, C] and name "B", inclusive false leaves [A, B] and inclusive true
        // leaves [A].
        val flags = if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
        if (immediate) manager.popBackStackImmediate(name, flags) else manager.popBackStack(name, flags)
    }

    /**
     * The back press of a screen's own controls (toolbar arrows): the same path as navigateBack.
     */
    fun onBackPressed() = navigateBack()

    /**
     * The hosting activity, the context that dialogs are shown in.
     */
    fun requireBaseContext(): Context = requireActivity()

    protected open fun onParamsChanged() {}

    /**
     * Replaces the bundle and then lets the screen react through onParamsChanged.
     */
    fun setParams(params: Bundle) {
        this.params = params
        onParamsChanged()
    }

    val appContext: Context
        get() = requireContext().applicationContext

    fun showErrorDialog(errorCode: Int, exception: InternalLayerException?) {
        activity?.let {
            if (it.isFinishing || !isAdded) return

            // The previous error dialog is closed before a new one is built.
            dismissErrorDialog()

            if (errorDialog == null) {
                // only need to create it the first time
                errorDialog = if (exception != null
                        && !MiscUtils.isBlank(exception.errorTitle)
                        && !MiscUtils.isBlank(exception.errorMessage)) {
                    // Used when the exception carries both a non-blank title and message; this
                    // wins over any errorCode.
                    DialogHelper.showExceptionDialog(it, exception)
                } else if (errorCode == 5) {
                    // this error means something is wrong with the user
                    val positiveListener = Runnable { it.finish() }
                    // Code 5 without such an exception: OK finishes the activity, and
                    // setCancelable(false) keeps back press or an outside touch from closing the
                    // dialog.
                    DialogHelper.showDialogWithButtons(
                        it,
                        R.string.dialog_error_message_user_invalid_header,
                        R.string.dialog_error_message_user_invalid,
                        positiveListener, null, R.string.ok, 0
                    ).also {
                        it.setCancelable(false)
                    }
                } else {
                    // Any other code gets the dialog the helper picks for that code.
                    DialogHelper.showErrorForCode(errorCode, it)
                }
            }

            errorDialog?.show()
        }
    }

    fun showNoConnectionBanner(viewToDisplace: SwipeRefreshLayout, errorCode: Int) {
        activity?.let {
            if (it.isFinishing || !isAdded) return

            // Removes a banner already shown and clears its padding at once, so the slide-in below
            // starts from a hidden banner.
            hideNoConnectionBanner(viewToDisplace, false)

            if(view == null){
                AppLogger.tag("BaseFragment").log("showNoConnectionBanner. root view is null")
                return
            }

            val tv = requireView().findViewById<TextView>(R.id.fragment_base_layout_banner)
            val rlOffline = requireView().findViewById<View>(R.id.rlOffline)

            if (rlOffline == null || tv == null) {
                return
            }

            // Read before the banner is made visible; the slide and padding animations both use
            // this height.
            val height = rlOffline.measuredHeight

            rlOffline.visibility = View.VISIBLE

            // The wording without roaming boost is used unless the roaming flag is on and
            // userSettings.isCirclesOne is true; the same test hides btnRoamingNetwork in
            // onViewCreated.
            var textResId =
                if (!FeatureFlags.getInstance().isRoamingDataBoostEnabled() || !userSettings.isCirclesOne)
                    R.string.data_loading_error_message_offline_without_roam_boost
                else
                    R.string.data_loading_error_message_offline


            // Codes override that choice: 500 picks the retry wording; 401 to 599 other than 500,
            // or -1, picks the no-retry wording. For example 404 gives no-retry, while 400 or 0
            // keeps the default text.
            if(errorCode == 500){
                textResId = R.string.data_loading_error_no_internet_message_banner_retry
            }else if(errorCode in 401..599 || errorCode == -1){
                textResId = R.string.data_loading_error_no_internet_message_banner_no_retry
            }

            tv.setText(textResId)

            // Slides the banner down from one height above into place while the refresh layout's
            // top padding grows from 0 to that height, both over 400 ms.
            val anim = ObjectAnimator.ofFloat(rlOffline, "translationY", -height.toFloat(), 0f)
            anim.duration = 400
            anim.start()

            val animator = ValueAnimator.ofInt(0, height)
            animator.addUpdateListener(TopPaddingUpdateListener(viewToDisplace))
            animator.duration = 400
            animator.start()

            isBannerShown = true
        }
    }

    /**
     * Null or empty messages are dropped; others become a toast only while the activity is live
     * and the fragment attached.
     */
    protected fun showMessage(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }

        activity?.let {
            if (it.isFinishing || !isAdded) return

            ControllerUtil.showToast(it, message)
        }
    }

    protected fun setToolbarVisible(visible: Boolean) {
        toolbarHolder.toolbar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request and result pair, and only while resumed, pops the top entry of the
        // fragment manager's back stack.
        if (requestCode == 100000001
            && resultCode == 100100001
            && isResumed) {
                requireFragmentManager().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.debug("onCreate: cls=%s tag=%s", javaClass.simpleName, getScreenTag())
        super.onCreate(savedInstanceState)

        // Restores the params saved by onSaveInstanceState, replacing whatever was set before
        // recreation.
        if (savedInstanceState != null) {
            params = savedInstanceState.getBundle("params")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return super.onCreateView(inflater, container, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the toolbar views from the screen's layout; any of them is null when the layout
        // lacks that id.
        toolbarHolder.apply {
            toolbar = view.findViewById(R.id.toolbar)
            titleView = view.findViewById(R.id.toolbar_title)
            titleBadgeView = view.findViewById(R.id.toolbar_title_badge)
            subtitleView = view.findViewById(R.id.toolbar_subtitle)

            val menuRes = getMenuResId()
            if (toolbar != null) {
                // Menu inflation errors, including missing classes or methods, are printed and
                // swallowed so the rest of view setup still runs.
                try {
                    if (getMenuResId() > 0) {
                        toolbar?.inflateMenu(menuRes)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: NoClassDefFoundError) {
                    e.printStackTrace()
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }

            // Every screen starts with the back arrow; a screen can change navigationState
            // afterwards and call initToolbar to apply it.
            navigationState = ToolbarNavigationState.ARROW

            try {
                // onMenuCreated sees the inflated menu before configureToolbar binds titles, menu
                // clicks and navigation.
                toolbar?.let { bar ->
                    onMenuCreated(bar.menu)
                    configureToolbar()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
            }
        }

        // Hidden only when arguments exist and carry SHOW_TOOLBAR false; no arguments or a missing
        // key keep the toolbar visible.
        val showToolbar = !(arguments != null && !requireArguments().getBoolean(
            "SHOW_TOOLBAR",
            true
        ))

        setToolbarVisible(showToolbar)

        AppLogger.tag("BaseFragment").log("onViewCreated: $this")

        val message = getInitialMessage()

        // getInitialMessage, if not empty, is toasted each time the view is created.
        if (!TextUtils.isEmpty(message)) showMessage(message)

        // The buttons get click handlers only when the context implements FragmentFactory.
        if(requireContext() is FragmentFactory){
            val fragmentFactory: FragmentFactory = requireContext() as FragmentFactory

            requireView().findViewById<View>(R.id.btnRoamingNetwork)?.setOnClickListener(View.OnClickListener { fragmentFactory.launchPurchaseRoamingData() })
            requireView().findViewById<View>(R.id.btnLocalNetwork)?.setOnClickListener(View.OnClickListener { fragmentFactory.launchTimelineFragment() })
        }


        // btnRoamingNetwork stays visible only when the roaming flag is on and
        // userSettings.isCirclesOne is true; btnLocalNetwork is hidden in every case.
        if(!FeatureFlags.getInstance().isRoamingDataBoostEnabled() || !userSettings.isCirclesOne){
            requireView().findViewById<View>(R.id.btnRoamingNetwork)?.visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.btnLocalNetwork)?.visibility = View.GONE
    }

    /**
     * Wraps contentView in the base layout on the first call only; later calls ignore their
     * contentView, container, animateContent and retryListener and return the same root, while
     * onBaseLayoutReady runs on every call.
     */
    protected fun inflateBaseLayout(inflater: LayoutInflater,
                              contentView: View,
                              container: ViewGroup?,
                              animateContent: Boolean,
                              retryListener: RetryListener?): View? {
        if (bannerHelper == null) {
            val baseView = inflater.inflate(R.layout.fragment_base_layout, container, false)
            bannerHelper = HomeLayoutHolder(baseView, ImageLoader.with(this@BaseFragment))
            // The list and refresh layout start hidden, so only the content container shows the
            // screen.
            bannerHelper?.homeList?.setVisibility(View.GONE)
            bannerHelper?.refreshLayout?.setVisibility(View.GONE)

            this.contentView = contentView
            bannerHelper?.contentContainer?.addView(contentView)

            if (animateContent) {
                contentView.setVisibility(View.GONE)
                contentView.setAlpha(0f)
            }

            this.retryListener = retryListener
        }

        onBaseLayoutReady(bannerHelper)

        // Non-null here, because the first call sets it above.
        return bannerHelper!!.root
    }

    /**
     * Holds the toolbar views found in onViewCreated and applies the title, menu listener and
     * navigation icon to them; each method returns early while toolbar is null.
     */
    protected inner class ToolbarHolder {

        var toolbar: Toolbar?=null

        var titleView: TextView?= null
        var titleBadgeView: TextView?= null
        var subtitleView: TextView?= null

        var navigationState: ToolbarNavigationState?=null

        /**
         * Exceptions and the two linkage errors are printed and swallowed, so a failing toolbar
         * does not stop the caller.
         */
        fun bindTitles(title: String?) {
            if (toolbar == null) return

            try {
                titleView?.text = title

                if (!TextUtils.isEmpty(null)) {
                    titleBadgeView?.visibility = View.VISIBLE
                    titleBadgeView?.text = null
                } else {
                    titleBadgeView?.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(null)) {
                    subtitleView?.visibility = View.VISIBLE
                    subtitleView?.text = null
                } else {
                    subtitleView?.visibility = View.GONE
                }
            }catch (e: Exception){
                e.printStackTrace()
            }catch (e: NoClassDefFoundError){
                e.printStackTrace()
            }catch (e: NoSuchMethodError){
                e.printStackTrace()
            }
        }

        /** Shows the screen's current title again. */
        fun update() = bindTitles(getToolbarTitle())

        fun configureToolbar() {
            if (toolbar == null) return

            try {
                bindTitles(getToolbarTitle())

                // handle toolbarHolder actions here
                toolbar?.setOnMenuItemClickListener(ToolbarMenuItemListener(this@BaseFragment))

                // ARROW and MENU differ only in icon, and both navigate back; NONE or an unset
                // state removes the icon and its click handler.
                when (navigationState) {
                    ToolbarNavigationState.ARROW -> {
                        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                        toolbar?.setNavigationOnClickListener(View.OnClickListener { this@BaseFragment.navigateBack() })
                    }
                    ToolbarNavigationState.MENU -> {
                        toolbar?.setNavigationIcon(R.drawable.ic_action_menu_black)
                        toolbar?.setNavigationOnClickListener(View.OnClickListener { this@BaseFragment.navigateBack() })
                    }
                    ToolbarNavigationState.NONE, null -> {
                        toolbar?.setNavigationIcon(null)
                        toolbar?.setNavigationOnClickListener(null)
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }catch (e: NoClassDefFoundError){
                e.printStackTrace()
            }catch (e: NoSuchMethodError){
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns false without showing anything when the activity is gone, finishing or destroyed;
     * otherwise returns the helper's result.
     */
    fun showDelightDialog(tag: String?, withDelay: Boolean, force: Boolean): Boolean {
        return if (isActivityAlive()) {
            DelightDialogHelper(delightSettings).showRatingDialog(childFragmentManager, tag ?: "", withDelay, force)
        } else false
    }

    /**
     * Final, so screens supply their menu through getMenuResId and react to it in onMenuCreated.
     */
    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (getMenuResId() > 0) {
            inflater.inflate(getMenuResId(), menu)
            onMenuCreated(menu)
        } else {
            AppLogger.warning("menuResId == 0; Either you made the fragment a receiver of a" +
                    "toolbar action or you really forgot to add a resId")
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    enum class ToolbarNavigationState {
        ARROW,
        MENU,
        NONE
    }

    /**
     * The home item is handled here only when this screen's tag names the top back-stack entry,
     * with onNavigateUp running before the activity's back press; otherwise the default handling
     * decides.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        val isTop = isCurrentOnBackStackTop

        if (isTop && item.itemId == android.R.id.home) {
            AppLogger.debug("R.id.home handled by %s", getScreenTag())
            onNavigateUp()

            if (isAdded) {
                requireActivity().onBackPressed()
            }
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Clearing the field lets showErrorDialog build a fresh dialog next time.
     */
    fun dismissErrorDialog() {
        val dialog: AppCompatDialog? = errorDialog

        if (dialog != null) {
            dialog.dismiss()
            errorDialog = null
        }
    }

    /**
     * activity is checked first, so requireActivity does not throw here.
     */
    fun isActivityAlive(): Boolean {
        return activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed
    }

    /**
     * True only when the top back-stack entry's name equals getScreenTag(): entries ["A", "B"]
     * with tag "B" give true, tag "A" gives false, and an empty stack gives false.
     */
    val isCurrentOnBackStackTop: Boolean
        get() {
            var isTop = false
            val fm = fragmentManager

            if (fm != null && fm.backStackEntryCount > 0) {
                val topIndex: Int = fm.backStackEntryCount - 1
                val entry: FragmentManager.BackStackEntry = fm.getBackStackEntryAt(topIndex)

                if (entry.getName() != null && entry.getName().equals(getScreenTag())) {
                    isTop = true
                }
            }

            return isTop
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with onCreate, which reads the same "params" key back.
        outState.putBundle("params", params)
    }

    override fun onStop() {
        super.onStop()
        // Drops every pending callback and message on mainHandler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    protected open fun adjustSoftInput() {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        val window = requireActivity().window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Given to inflateBaseLayout; retryLoad calls onRetry.
     */
    interface RetryListener {
        fun onRetry()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

}
