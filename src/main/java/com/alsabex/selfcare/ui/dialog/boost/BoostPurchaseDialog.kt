/*
 * Shows a boost add-on list in a dialog that does not close on outside touches. onCreate reshapes
 * the base layout, registers addonsCallback with the app listener registry on handler, and then
 * calls loadData. loadData shows loading and keeps the request's disposable. A successful result
 * marks the dialog loaded and posts a SwitchRunnable with the add-ons 400 ms later. A failure
 * shows an error whose retry calls loadData again. Choosing an add-on posts a MultiActionRunnable
 * carrying the model and finishes the dialog; onDestroy unregisters the callback.
 */
package com.alsabex.selfcare.ui.dialog.boost

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.action.MultiActionRunnable
import app.callback.AccountCallbacks
import app.circles.tracking.ShopAnalytics
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.dispatch.SwitchRunnable
import app.addon.list.BoostAddonComparator
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import io.reactivex.disposables.CompositeDisposable
import state.ErrorState
import app.ui2.EmptyView
import java.util.Collections
import org.koin.android.ext.android.inject

class BoostPurchaseDialog : BaseDialog(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Copied from the shared static DEFAULT when the instance is created. It may be null, and then
     * every getter below falls back to its default.
     */
    private val boostState = BoostDialogState.DEFAULT
    override fun isDismissibleOnTouchOutside(): Boolean = false
    override fun getContentContainerId(): Int = R.layout.fragment_base_layout
    private val instrumentation: ShopAnalytics by inject()
    private val handler = Handler()
    private val disposables = CompositeDisposable()
    internal lateinit var mItemHolder: HomeLayoutHolder
    /**
     * Set to true after the first successful load and never reset. Its value is passed to
     * showLoading and showError.
     */
    private var loaded = false
    var boostAddonModel: BoostAddonModel? = null
    /** What the purchase dialog runs when it is closed (MultiActionRunnable 2). */
    internal var closeAction: Runnable? = null

    /**
     * Each text getter uses the state's value only when it is non-empty. Otherwise it falls back
     * to a string resource, or to an empty body for getBodyText.
     */
    override fun getSubtitle(): String = boostState?.takeIf { !TextUtils.isEmpty(it.subtitle) }?.subtitle ?: getString(R.string.boost_dialog_subtitle)

    override fun getDialogTitle(): String = boostState?.takeIf { !TextUtils.isEmpty(it.title) }?.title ?: getString(R.string.generic_boost_dialog_title)

    override fun getBodyText(): String = boostState?.takeIf { !TextUtils.isEmpty(it.description) }?.description ?: ""

    override fun isNotificationCountEnabled(): Boolean = boostState?.enabled ?: false
    override fun getToolbarBackgroundColor(): Int {
        // A positive iconResId becomes the toolbar background. Zero, a negative value or a null
        // state gives the default toolbar colour.
        val background = boostState?.iconResId ?: 0
        return if (background > 0) background else R.color.ncl_toolbar_bg_color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup mItemHolder
        val view = findViewById<View>(android.R.id.content)
        // mItemHolder is lateinit and is used by loadData and addonsCallback, so it must be
        // assigned before either can run.
        mItemHolder = HomeLayoutHolder(view, ImageLoader.getRequestManager(this))
        // Hide toolbar
        mItemHolder.toolbar.visibility = View.GONE
        // Override base_layout height and bottom margin
        val baseLayout = findViewById<RelativeLayout>(R.id.base_layout)
        val baseLayoutParams = baseLayout.layoutParams as RelativeLayout.LayoutParams
        // Fixes the list area at 202 dp tall with an 8 dp bottom margin, converted to pixels for
        // this device.
        baseLayoutParams.height = ViewUtils.dpToPx(202F, applicationContext)
        baseLayoutParams.bottomMargin = ViewUtils.dpToPx(8F, applicationContext)
        mItemHolder.errorImage?.visibility = View.GONE
        baseLayout.layoutParams = baseLayoutParams
        baseLayout.setBackgroundResource(R.color.white)
        // Disable onlayout change listener
        mItemHolder.homeList?.shouldAnimate = false
        mItemHolder.refreshLayout.setOnRefreshListener(this)
        // The body text is read once here, so the description's visibility is fixed for the
        // dialog's lifetime.
        val hasDescription = !TextUtils.isEmpty(getBodyText())
        val descriptionLayout = mBaseItemHolder.descriptionLayout
        if (hasDescription) {
            descriptionLayout.visibility = View.VISIBLE
            descriptionLayout.setPadding(descriptionLayout.paddingLeft, descriptionLayout.paddingTop,
                descriptionLayout.paddingRight, 0)
        } else {
            descriptionLayout.visibility = View.GONE
        }

        mItemHolder.emptyLayout.addView(EmptyView(applicationContext, 0, R.string.boost_not_available_message))

        val eventComponent = AmApplication.getInstance().appComponent.eventComponent
        // The callback is registered before loadData so the response cannot arrive unobserved. It
        // is unregistered in onDestroy.
        eventComponent.listenerRegistry.register(addonsCallback, handler)
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        val eventComponent = AmApplication.getInstance().appComponent.eventComponent
        eventComponent.listenerRegistry.unregister(addonsCallback)
        // Disposes only when something was added and the container is still live.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onStop() {
        super.onStop()
        // clear drops pending requests but leaves the container usable for a later loadData.
        // dispose in onDestroy would instead make any later addition be disposed immediately.
        disposables.clear()
    }

    fun loadData() {
        mItemHolder.showLoading(loaded)
        val apiService = AmApplication.getInstance().appComponent.networkComponent.apiService
        val submittedRequest = apiService.getBoostAvailableDetails()
        disposables.add(submittedRequest)
    }

    private val addonsCallback: AccountCallbacks = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onBoostAddonsLoaded(result: ErrorState, addons: List<BoostAddonModel>?) {
            // Stops the pull-to-refresh spinner on both success and failure.
            mItemHolder.refreshLayout.isRefreshing = false
            if (result.success) {
                mItemHolder.hideStatusViews()
                loaded = true
                // The add-ons are handed over 400 ms later, together with DEFAULT_POSITION, which
                // is 0.
                val addonsRunnable = SwitchRunnable(this@BoostPurchaseDialog, DEFAULT_POSITION, addons)
                handler.postDelayed(addonsRunnable, 400)
            } else {
                mItemHolder.showError(retryListener, loaded, result)
            }
        }
    }

    private val refreshTask = Runnable {
        // Shows the refresh spinner first, then reloads in the same way as a pull-to-refresh.
        mItemHolder.refreshLayout.isRefreshing = true
        onRefresh()
    }

    private val retryListener: HomeLayoutHolder.OnRetryListener = object : HomeLayoutHolder.OnRetryListener {
        override fun onRetry() {
            loadData()
        }
    }

    internal val purchaseListener: PurchaseAction = object : PurchaseAction {
        override fun onPurchase(boostModel: BoostAddonModel) {
            // The runnable holds this dialog and the chosen model, and runs 400 ms after finish
            // has been called.
            handler.postDelayed(MultiActionRunnable(this@BoostPurchaseDialog, 2, boostModel), 400)
            finish()
        }
    }

    /**
     * Sorts the given list in place with BoostAddonComparator, then wraps each add-on in a row
     * bound to the given PurchaseAction. A null list leaves the adapter with zero items, so
     * isEmpty returns true.
     */
    inner class BoostAddonAdapter internal constructor(context: Context, boostAddons: List<BoostAddonModel>?, purchaseAction: PurchaseAction) : ItemAdapter(context) {
        override fun isEmpty(): Boolean = count == 0

        init {
            if (boostAddons != null) {
                Collections.sort(boostAddons, BoostAddonComparator())
                for (boostAddon in boostAddons) {
                    addItem(BoostDialogListItem(
                        context,
                        instrumentation,
                        boostAddon, purchaseAction
                    ))
                }
            }
        }
    }

    /**
     * DEFAULT is a mutable static shared by all dialog instances, and each dialog reads it only
     * once, at creation.
     */
    class BoostDialogState : DialogContent() {
        var enabled = false

        companion object {
            @JvmField
            var DEFAULT: BoostDialogState? = null
        }
    }

    interface PurchaseAction {
        fun onPurchase(model: BoostAddonModel)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
