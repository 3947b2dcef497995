/*
 * Hosts the main screen. onCreate wires up action handling, a NavigationController and a
 * BottomNav, and each start then decides which onboarding, opt-in or promo popup to show.
 * Bottom-nav taps go through the click listener set in setupBottomNav, which strips non-tab
 * fragments and shows the cached fragment for the chosen tab. Other screen ids go through
 * createFragmentForScreen and createFragmentWithSharedElements, falling back to the superclass.
 * Refresh, back-stack and notification listeners are added in onStart and removed in onStop, while
 * the NPS subscription lives in disposables6 until onDestroy. onCreate must run before the other
 * members, because it sets every lateinit field.
 */
package com.alsabex.selfcare.v2.main

import actionmapping.ActionProcessor
import app.actions.AbstractActionHandler
import app.analytics2.AnalyticsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.LeaderBoardModel
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.fragments.onboarding.OnboardingFragment
import com.alsabex.fbrc.CirclesInfiniteOnboardingRC
import com.alsabex.fbrc.ExploreTabHighlightRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.GuestLoginRC
import com.alsabex.fbrc.LoyaltyRC
import com.alsabex.fbrc.ShopTabHighlightRC
import com.alsabex.fbrc.UnlimitedXpRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.core.repository.NavigationLambdaConsumer
import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import com.alsabex.selfcare.dashboard.telco.view.cards.CvsWebViewFragment
import com.alsabex.selfcare.dashboard.telco.view.dialog.ErrorDialog
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInDialog
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInSuccessDialog
import com.alsabex.selfcare.data.local.application.ApplicationPreferences
import com.alsabex.selfcare.data.model.ForegroundNotification
import com.alsabex.selfcare.discover.movies.BranchingLiveDataObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.FullLeaderboardFragment
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.util.SslErrorDialogs
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.webview.WebViewFragment
import com.alsabex.selfcare.v2.badges.BadgesFragment
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateActionHandler
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.NavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.main.onboarding.OnboardingPreferencesHelper
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog
import com.alsabex.selfcare.v2.main.toolbar.ToolbarController
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.polling.PollingFragment
import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.kddi.kdla.jp.R
import app.util.AppUtils
import crash.CrashReporter
import app.dispatch2.ActionListener
import app.foreground.ForegroundNotificationDialog
import app.dashboard.FragmentTag
import app.dashboard.IDashboardFragmentFactory
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import model.BaseResponse
import app.navigation.menu.MenuScreenMapper
import nps.npsPubSub
import onboarding.OnboardingPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import menu2.ActionRunnable
import refresh.RefreshController
import app.menu.sort.BottomNavComparator
import app.fragments.HelpSpinAndWinFragment
import analytics.AnalyticsTracker
import toast.ToastHelper
import uirefresh.UiRefreshEvents
import app.user.CredentialsPreferences
import app.user.UserPreferences
import app.whatsnew.WhatsNewPreferences
import java.lang.reflect.Proxy

/**
 * Implements many listener interfaces, so dialogs and fragments call back into this activity for
 * navigation, popups, actions and onboarding.
 */
class MainActivity
  : LegacyDashboardActivity(),
    OnboardingFragment.OnboardingListener,
    ActionListener,
    ActionProcessor,
    OptInDialog.OptInDialogListener,
    FullImageDialog.OnDialogClosedListener,
    FullImageDialog.OnFullImageDialogClickListener,
    DiscountAddonDialogFragment.PopupListener,
    IDashboardFragmentFactory,
    ErrorDialog.Listener,
    LeaderboardFragment2.OnLeaderboardItemClickListener {

  // Toolbar view, hidden while the shop tab is selected and shown for every other tab.
  private lateinit var appToolbar: View
  internal lateinit var bottomNav: BottomNav
  private lateinit var toolbarController: ToolbarController
  private lateinit var onboardingController: OnboardingPreferencesHelper
  // Built from whatsNewRepository in onCreate.
  private lateinit var whatsNewController: SslErrorDialogs
  // Holds the ordered list of action controllers, and observe and mapAction forward to it.
  private lateinit var actionDelegate: ActionTypeControllerDelegate
  // Every use goes through a safe call, so before onCreate sets it, navigation, refresh and tab
  // calls do nothing.
  internal var navigationController: NavigationController? = null
  // While this is non-null, NPS events from npsPubSub are ignored by the subscription made in
  // onCreate.
  var npsStartDialog: NpsStartDialog? = null

  // Promo dialog shown by showOnboardingIfNeeded. It is dismissed and cleared before a new one is
  // chosen, and cleared again in onImageClicked and onDialogClosed.
  private var promoDialog: FullImageDialog? = null

  private val applicationPrefs2: ApplicationPreferences by inject()
  private val onboardingPrefs: OnboardingPreferences by inject()
  private val whatsNewRepository: WhatsNewPreferences by inject()
  private val sessionPrefs: CredentialsPreferences by inject()
  private val localPrefs: UserPreferences by inject()
  private val refreshController: RefreshController by inject()
  // Created on first read, which happens in onNewIntent.
  private val guestLoginRc: GuestLoginRC by lazy { FirebaseHelper.create(GuestLoginRC::class.java) }
  // Read in showOnboardingIfNeeded for its migrated-user image and deep link.
  private val infiniteOnboardingRc: CirclesInfiniteOnboardingRC by lazy {
    FirebaseHelper.create(
        CirclesInfiniteOnboardingRC::class.java,
    )
  }
  private val unlimitedXpRc: UnlimitedXpRC by lazy {
    FirebaseHelper.create(
        UnlimitedXpRC::class.java,
    )
  }
  private val loyaltyRc: LoyaltyRC by lazy { FirebaseHelper.create(LoyaltyRC::class.java) }
  // The shop and explore highlight payloads are each read once in onCreate.
  private val shopTabHighlightRc: ShopTabHighlightRC by lazy {
    FirebaseHelper.create(
        ShopTabHighlightRC::class.java,
    )
  }
  private val exploreTabHighlightRc: ExploreTabHighlightRC by lazy {
    FirebaseHelper.create(
        ExploreTabHighlightRC::class.java,
    )
  }
  private val npsViewModel by viewModel<NpsViewModel>()
  private val onboardingViewModel by viewModel<OnboardingViewModel>()

  // Returns localPrefs, not applicationPrefs2. The credit-card check and the tab-tap timestamps
  // use this store.
  private fun getApplicationPrefs(): UserPreferences {
    return localPrefs
  }

  fun getSessionInfo(): CredentialsPreferences {
    return sessionPrefs
  }

  // Keeps the bottom-nav selection in step with the shown screen, without forwarding any bundle.
  fun onScreenChanged(screen: Screen) {
    bottomNav.selectMenuItem(
        navigationController?.getScreenId(screen),
        null
    )
  }

  // Holds the NPS subscription and is also handed to DashboardActionHandler. It is disposed in
  // onDestroy before the superclass runs.
  private val disposables6 = CompositeDisposable()

  // Built while the activity object is constructed, so the injected localPrefs is resolved at that
  // moment rather than on first use.
  private val delightDialogHelper = DelightDialogHelper(getApplicationPrefs())

  // The tag lookup stops a second success dialog from being added while one is already attached.
  override fun onOptInUpdated() {
    val dialog = OptInSuccessDialog()
    if (supportFragmentManager.findFragmentByTag("OptInSuccessDialog")
        == null) dialog.show(
        supportFragmentManager,
        "OptInSuccessDialog",
    )
  }

  // Registered in onStart and removed in onStop, so refresh events only reach a started activity.
  private val uiRefreshListener = object : UiRefreshEvents.Listener {
    override fun onUiRefreshRequired() {
      // So the bottom nav menu is refreshed
      setupBottomNav(bottomNav)

      navigationController?.refreshDashboard()
    }

    override fun onProfilePictureUpdated() {
      // The image load goes through runDelayed instead of running inline in the callback.
      runDelayed(0L) {
        toolbarController.loadProfileImage(this@MainActivity)
      }
    }
  }

  // Rebuilds the menu from nothing. It is called once from onCreate and again on every UI refresh.
  internal fun setupBottomNav(b: BottomNav) {
    // With no navigationController the list is empty, so the bar ends up hidden with no entries.
    val available = navigationController?.getMenuItemsList(this) ?: arrayListOf()

    // Zero or one available item hides the bar, and two or more show it; for example, a list of 3
    // gives VISIBLE.
    b.visibility = if (available.size < 2) View.GONE else View.VISIBLE
    // Both the item list and the platform menu are cleared, so repeated calls do not duplicate
    // entries.
    b.menuItems.clear()
    b.menu.clear()
    b.menuItems.addAll(available)

    // menuItems keeps the unsorted order, while the visible menu uses the comparator's order
    // whenever there are at least two items.
    val menuItems = if (available.size <= 1) {
      available
    } else {
      available.sortedWith(BottomNavComparator())
    }

    for (item in menuItems) {
      // The order argument is the current menu size (0, 1, 2, ...), so items appear in the order
      // this loop adds them.
      b.menu
          .add(Menu.NONE, item.itemId, b.menu.size(), item.title)
          .setIcon(item.icon)
    }

    b.setMenuClickListener(object : BottomNav.MenuClickListener {
      // x is the bar's x position, and y is the main container height minus the bar height; for
      // example, a 2000 px container and a 160 px bar give y = 1840.
      override val coordinates: Pair<Float, Float> get() {
        val x = b.x
        val y = findViewById<RelativeLayout>(R.id.main_container).height - b.height
        return Pair(x, y.toFloat())
      }

      override fun onMenuItemClick(item: BottomNav.BottomMenu, bundle: Bundle?) {
        // The header shows the tapped title before any navigation happens.
        findViewById<TextView>(R.id.toolbar_header_text).text = item.title

        AnalyticsTracker.track(item.widgetId, ViewIdentifierType.uuid, null, UserAction.click, null)
        // The toolbar controller gets the title, the id and the item's menu layout resource.
        toolbarController.onMenuItemClick(item.title, item.itemId, item.menuLayoutRes)

        // The fragment swap below runs only when a navigation controller exists, tab navigation is
        // active and the item id maps to a screen.
        navigationController?.let { nav ->
          val screen = nav.navigationState.screenForIndex(item.itemId)

          // Remove every fragment except the tab screens; the cached dashboard is reused
          if (nav.navigator.isTabNavigationActive() && screen != null) {
            val fm = nav.fragmentManager
            val fragments = fm.fragments
            val transaction = fm.beginTransaction()
                .apply {
                  // Tab screens are kept, and so is Glide's SupportRequestManagerFragment, which
                  // Glide attaches to follow the host lifecycle.
                  fragments.filter { !nav.isScreenTag(it.tag) && it !is SupportRequestManagerFragment }
                      .forEach { remove(it) }
                }
            // Once state is saved, commit() throws IllegalStateException, so the removal is
            // committed allowing state loss instead.
            if (fm.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()

            // Screens not listed here fall through to the empty branch, so only the fragment
            // removal above takes effect.
            when (screen) {
              Screen.HOME -> {
                val dashboard = nav.dashboardFragment
                try {
                  if (bundle != null) {
                    // Bundle.EMPTY is a shared instance, so a fresh Bundle takes its place before
                    // the tap's bundle is merged in.
                    val dparams = if (dashboard.getParams() == Bundle.EMPTY) Bundle() else dashboard.getParams()
                    if (dparams != null) {
                      // Pass params to Dashboard
                      dparams.putAll(bundle)
                      dashboard.setParams(dparams)
                    }
                  }
                } catch (e: Exception) {
                  CrashReporter.getInstance()
                      .record(e)
                }

                nav.showFragment(Screen.HOME.tag, dashboard)
              }

              Screen.SHOP -> {
                nav.showFragment(Screen.SHOP.tag, nav.shopFragment)
              }

              Screen.MANAGE_SUBSCRIPTIONS -> {
                nav.showFragment(Screen.MANAGE_SUBSCRIPTIONS.tag, nav.manageSubscriptionsFragment)
              }

              Screen.EXPLORE -> {
                nav.showFragment(Screen.EXPLORE.tag, nav.exploreFragment)
              }

              Screen.DISCOVER -> {
                nav.showFragment(Screen.DISCOVER.tag, nav.discoverFragment)
              }

              else -> {
              }
            }
          }
        }

        // The toolbar is hidden only for the shop item and made visible for all the others.
        if (item.itemId == R.id.shop_menu_item) {
          appToolbar.visibility = View.GONE
        } else {
          appToolbar.visibility = View.VISIBLE
        }
      }
    })

    // The default tab is HOME, or DISCOVER for guests.
    val selectMenu = navigationController?.getScreenId(Screen.HOME)
    var defaultMenu = selectMenu
    if (getSessionInfo().isGuest) {
      defaultMenu = navigationController?.getScreenId(Screen.DISCOVER)
    }

    b.selectMenuItem(defaultMenu, null)

    // Payment methods are fetched only for signed-in, non-guest users with no saved credit card.
    // The result is not read here.
    if (!getApplicationPrefs().hasCreditCard() && !getSessionInfo().isGuest) {
      val cnn = settings.account()
      cnn.payments()
          .fetchPaymentMethods()
    }
  }

  // Called from onStart, onOnboardingFinished, checkOnboarding and onDismissed. In order, it
  // handles first-run onboarding, the opt-in dialog, the promo image and the analytics opt-in
  // state. Showing the opt-in dialog or a promo returns early, which skips the later steps,
  // including setOptInState.
  fun showOnboardingIfNeeded() {
    var shownOnboard = false
    if (onboardingController.shouldShowOnboarding()) {
      // Onboarding is disabled before anything is shown, so a later onStart call does not start it
      // again.
      onboardingController.disableOnboarding()

      // Showing App onboarding
      if (getSessionInfo().isGuest) {
        // The guest dialog is added after 2.5 s with no container, and committed allowing state
        // loss, because by then the state may already be saved.
        runDelayed(2_500L) {
          val onBoard = GuestOnboardingDialog()
          val ft = supportFragmentManager.beginTransaction()
          ft.add(0, onBoard, "GuestOnboarding")
          ft.commitAllowingStateLoss()
        }
      } else {
        // Feature flags of a category are read through a proxy backed by its data store
        val factory = FeatureFlagsFactory
        val category = QuiltUseFlags::class.java.getAnnotation(Category::class.java)
        // require throws IllegalArgumentException if QuiltUseFlags is not an interface or has no
        // @Category annotation.
        require(QuiltUseFlags::class.java.isInterface && category != null) {
          "Class ${QuiltUseFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every method called on the proxy is routed to FeatureFlagsInvocationHandler, backed by
        // the data store for that category.
        val quiltUseFlags = Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(QuiltUseFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "QuiltUseFlags"),
        ) as QuiltUseFlags
        // When the flag is on, the revamped onboarding is requested as not coming from home.
        if (quiltUseFlags.appOnboardingV2Enabled()) {
          showRevampedOnboardingDialog(false)
        } else {
          runDelayed(300L) {
            val controller = onboardingController
            AppLogger.warn("On-boarding not available")
          }
        }
      }
      shownOnboard = true
    }

    if (shownOnboard) {
      val whatsNew = whatsNewController
      val pInfo = packageManager.getPackageInfo(packageName, 0)
      val appVersion =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageInfoCompat.getLongVersionCode(
            pInfo,
        )
        else @Suppress("DEPRECATION") pInfo.versionCode.toLong()
    }

    // Shows the opt-in dialog only when the activity is alive, the token test passes,
    // tooltip_dashboard is true (false by default) and the opt-in flag is enabled.
    if (isActivityAlive()) {
      if ((getSessionInfo().refreshToken.equals("CirclesOne", true) || "jp".equals("id", true)) &&
        applicationPrefs2.getBooleanOr("tooltip_dashboard", false) && FeatureFlags.getInstance()
              .isOPTInPopupEnabled()
      ) {
        val dialog = OptInDialog()
        if (supportFragmentManager.findFragmentByTag("OptInDialog")
            == null
        ) {
          dialog.show(supportFragmentManager, "OptInDialog")
          // Returning here skips the promo and the analytics step. If a dialog with this tag
          // already exists, execution continues to the promo logic instead.
          return
        }
      }
    }

    val infiniteOnboarding = infiniteOnboardingRc.getCirclesInfiniteOnboarding()

    // A promo is considered only when both flags are on and the user is either not CirclesOne or
    // has the infinite home page disabled.
    if (FeatureFlags.getInstance().circles2020Enabled() && unlimitedXpRc.isUnlimitedXpEnabled) {
      if (!getSessionInfo().isCirclesOne || !FeatureFlags.getInstance()
              .isCircleInfiniteHomePageEnabled()
      ) {
        // Any earlier promo is dismissed and dropped before the new decision is made.
        promoDialog?.dialog?.takeIf { it.isShowing }
            ?.dismiss()
        promoDialog = null
        var imgUrl: String? = null
        var deeplinkUrl: String? = null

        if (infiniteOnboarding.migratedUser.isEnable) {
          if (getSessionInfo().refreshToken.equals(
                  "CirclesOne",
                  true,
              ) && !getSessionInfo().isFirstRegister
          ) {
            // The pref defaults to true and is set to false before the URLs are read, so this
            // promo is offered at most once per preference store.
            if (onboardingPrefs.getBooleanOr("show_unlimited_xp_onboarding", true)) {
              onboardingPrefs.putBoolean("show_unlimited_xp_onboarding", false)

              deeplinkUrl = infiniteOnboarding.migratedUser.getDeepLink()
              imgUrl = infiniteOnboarding.migratedUser.getImageUrl()
            }

          }
        }

        // Without an image URL no promo is shown, and the method goes on to the steps below.
        if (imgUrl != null) {
          promoDialog = FullImageDialog(this, this)
              .apply {
                show(this@MainActivity, imgUrl, deeplinkUrl, "", false)
              }
          return
        }
      }
    }

    val pInfo = packageManager.getPackageInfo(packageName, 0)
    val appVersion =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageInfoCompat.getLongVersionCode(
          pInfo,
      )
      else @Suppress("DEPRECATION") pInfo.versionCode.toLong()

    if (getSessionInfo().isCirclesOne) {
      val whatsNew = whatsNewController
    }

    // Reached only when neither the opt-in dialog nor a promo caused an early return.
    AnalyticsManager.setOptInState(getSessionInfo().isFirstRegister)
  }

  // Requests onboarding items on every call, but attaches the observer only once.
  fun showRevampedOnboardingDialog(requestedFromHome: Boolean) {
    onboardingViewModel.fetchOnboardingItems(requestedFromHome)

    // to show onboarding once
    if (onboardingViewModel.onboardingLiveData.hasActiveObservers()) return

    // The observer is tied to this activity's lifecycle, and each emission shows a new
    // OnboardingFragment built from the model.
    onboardingViewModel.onboardingLiveData.observe(this, Observer
    { onboardingModel ->
      val args = Bundle().apply {
        // These casts assume the model's lists are ArrayLists of Parcelable; any other list type
        // throws ClassCastException.
        putParcelableArrayList("x-items", onboardingModel.items as ArrayList<out Parcelable>)
        putParcelableArrayList("x-skip", onboardingModel.onSkip as ArrayList<out Parcelable>)
        putBoolean("x-hide-onskip", onboardingModel.hideOnSkip)
      }

      OnboardingFragment().apply {
        setArguments(args)
        show(
            supportFragmentManager,
            OnboardingFragment::class.java.simpleName,
        )
      }
    })

  }

  // The onboarding check runs before the completion is recorded and before the dashboard is
  // refreshed.
  override fun onOnboardingFinished() {
    showOnboardingIfNeeded()
    onboardingController.markOnboardingCompleted()
    navigationController?.refreshDashboard()

    AnalyticsManager.setOptInState(getSessionInfo().isFirstRegister)
  }

  /** A dialog's button opens a dashboard screen through the bottom navigation. */
  override fun navigateTo(tag: FragmentTag) = MainNavigationCallbacks(this).navigateTo(tag.screen)

  // Stores the handler in the inherited actionHandler field, then lets the delegate observe it.
  override fun observe(
    actionHandler: AbstractActionHandler,
    lifecycleOwner: LifecycleOwner?,
  ) {
    this.actionHandler = actionHandler
    actionDelegate.observe(actionHandler, lifecycleOwner)
  }

  // If the id maps to a navigation screen, the matching tab is selected with the bundle and that
  // tab's fragment is returned. Otherwise the id goes on to the shared-element factory.
  override fun createFragmentForScreen(
    screenId: Int,
    addToBackStack: Boolean,
    bundle: Bundle?,
  ): BaseFragment? {

    navigationController?.getScreenById(screenId)
        ?.let {
          bottomNav.selectMenuItem(
              navigationController?.getScreenId(it),
              bundle
          )
          return navigationController?.getFragment(it)
        }

    // No shared elements or transition name are passed on this path.
    return createFragmentWithSharedElements(
        screenId,
        addToBackStack,
        bundle,
        null,
        null
    )
  }

  // Each listed id builds its fragment, gives it the bundle and shows it through
  // showFragmentIfAbsent under a fixed tag. Ids not listed are handled by the superclass.
  override fun createFragmentWithSharedElements(
    screenId: Int,
    addToBackStack: Boolean,
    bundle: Bundle?,
    sharedElements: Map<String, View>?,
    transitionName: String?,
  ): BaseFragment? {
    return when (screenId) {
      // Returns null, and shows nothing, when the loyalty page is disabled.
      30002 -> if (loyaltyRc.loyaltyPageEnabled()) {
        BadgesFragment()
            .apply {
              setArguments(bundle)
              showFragmentIfAbsent(this, "BadgesFragment", 2, addToBackStack)
            }
      } else {
        null
      }

      10033 -> HelpSpinAndWinFragment().apply {
        setArguments(bundle)
        showFragmentIfAbsent(this, "HelpSpinAndWinFragment", 2, addToBackStack)
      }

      30004 -> RouletteFragment()
          .apply {
            setArguments(bundle)
            showFragmentIfAbsent(this, "RouletteFragment", 2, addToBackStack)
          }

      2061 -> OrderHistoryFragment().apply {
        setArguments(bundle)
        showFragmentIfAbsent(this, "OrderHistoryFrag", 2, addToBackStack)
      }

      10034 -> RouletteFragment()
          .apply {
            setArguments(bundle)
            showFragmentIfAbsent(this, "RouletteFragment", 2, addToBackStack)
          }

      // Creates no fragment: it opens the revamped onboarding as requested from home, triggers a
      // refresh and returns null.
      3024 -> {
        showRevampedOnboardingDialog(true)
        refreshController.refresh()
        null
      }

      // Any existing RTFragment is removed synchronously with commitNow, so only the new instance
      // holds the tag afterwards.
      21000 -> {
        (supportFragmentManager.findFragmentByTag("RTFragment") as ReinstateTerminateFragment?)
            ?.also {
              supportFragmentManager.beginTransaction()
                  .apply {
                    remove(it)
                    commitNowAllowingStateLoss()
                  }
            }

        val fragment = ReinstateTerminateFragment().apply {
          arguments = bundle
        }

        // A null bundle or a missing flag counts as not headless, so the fragment is shown and
        // returned.
        if (bundle?.getBoolean("x-headless") != true) {
          showFragmentIfAbsent(fragment, "RTFragment", 2, addToBackStack)
          fragment
        } else {
          // Headless: added without a container and not returned to the caller
          supportFragmentManager.beginTransaction()
              .apply {
                // Container id 0 adds the fragment without attaching it to any view.
                add(0, fragment, "RTFragment")
                commit()
              }
          null
        }
      }

      10042 -> PollingFragment()
          .apply {
            setArguments(bundle)
            showFragmentIfAbsent(this, "PollingFragment", 2, addToBackStack)
          }

      else -> super.createFragmentWithSharedElements(
          screenId,
          addToBackStack,
          bundle,
          sharedElements,
          transitionName
      )
    }
  }

  // Drops the promo dialog, then navigates with the promo code, turning null into an empty string.
  override fun onImageClicked(promoCode: String?, imageUrl: String?) {
    promoDialog?.dialog?.takeIf { it.isShowing }
        ?.dismiss()
    promoDialog = null
    onNavigate(promoCode.orEmpty(), null)
  }

  override fun onActionResult(
    action: Action?,
    resultData: Bundle?,
  ) {
    // When the action, its type or its data is null, nothing happens and nothing is logged. The
    // warning is logged only when no listener maps a complete action.
    if (action?.type != null && action.data != null) mapAction(action, null)
        ?.onActionResult(
            action,
            resultData
        ) ?: AppLogger.warn(
        "Unable to handle action: ${action.type}",
    )
  }

  /** The promo dialog was closed: it is no longer held. */
  override fun onDialogClosed() {
    promoDialog = null
  }

  // Dashboard badge events always go to the bonus menu item.
  override fun handleDashboardEvent(event: BadgeListener) {
    bottomNav.setBadgeForItem(event, R.id.bonus_menu_item)
  }

  override fun checkOnboarding() {
    showOnboardingIfNeeded()
  }

  // The listener argument is ignored, and the delegate always receives null.
  override fun mapAction(
    action: Action?,
    listener: ActionListener?,
  ): ActionListener? {
    return actionDelegate.mapAction(action, null)
  }

  // The DiscountAddonDialog is cast without a check, so a fragment with that tag that is not a
  // DialogFragment throws ClassCastException.
  override fun showPopup(model: PopupModel?) {
    supportFragmentManager.findFragmentByTag("DiscountAddonDialog")
        ?.also {
          (it as DialogFragment).dismiss()
        }
    navigationController?.refreshDashboard()

    AppLogger.tag("LegacyDashboardActivity")
        .info("onAddonPurchaseDone refresh dashboard")

    // The custom dialog appears only when a model is given, but the dashboard refresh above
    // happens either way.
    model?.also {
      val onClick = ActionRunnable(model, 3, this)
      ValidationDialogs.showCustomDialog(this, model.title, model.message, model.buttonTitle, onClick)
    }

  }

  // Tab-screen tags are checked against the navigation controller's current tag, and any other tag
  // goes to the superclass. A null controller sends every tag to the superclass.
  override fun isFragmentVisible(tag: String?): Boolean {
    return if (navigationController?.isScreenTag(tag)
            ?: false
    ) {
      navigationController?.isCurrentTag(tag) ?: false
    } else {
      super.isFragmentVisible(tag)
    }
  }

  // Because tooltip_dashboard becomes false here, later showOnboardingIfNeeded calls skip the
  // opt-in dialog; the call above still runs with the old value.
  override fun onDismissed() {
    showOnboardingIfNeeded()
    applicationPrefs2.putBoolean("tooltip_dashboard", false)
    getSessionInfo().isLoggedIn = false

    (supportFragmentManager.findFragmentByTag("DashboardFragment")
            as? BaseDashBoardFragment)
        ?.shopViewModel
        ?.checkOptInTreasure()
  }

  // Checks, in order: a delight dialog for the top back-stack entry, fragments that handle back
  // themselves, the CVS web view, and finally the navigation controller.
  override fun onBackPressed() {
    var intercepted = false

    var flag = supportFragmentManager.backStackEntryCount > 0
    // The loop body runs at most once, because it either breaks or clears flag, so only the top
    // back-stack entry is examined.
    while (flag) {
      // close dialog on back press
      val topFrag =
        supportFragmentManager.getBackStackEntryAt(
            supportFragmentManager.backStackEntryCount - 1,
        )
      AppLogger.info("topFrag = ${topFrag.name}")
      if (DelightDialogHelper.fragmentNames
              .contains(topFrag.name)
      ) {
        AppLogger.info("intercepting backpress")
        // The dialog's result decides whether back is consumed. A null name, a missing fragment or
        // a null result counts as not intercepted.
        intercepted = topFrag.name?.let {
          val baseFragment =
            supportFragmentManager.findFragmentByTag(it) as BaseFragment?
          baseFragment?.showDelightDialog(
              baseFragment.tag,
              true,
              DelightDialogHelper.rateFragmentNames
                  .contains(baseFragment.tag),
          )
        } ?: false
        break
      }
      flag = false
    }

    if (intercepted) {
      return
    }

    (supportFragmentManager.findFragmentByTag("MarketingSettingsFragment")
            as? MarketingSettingsFragment)
        ?.apply {
          // A MarketingSettingsFragment with its own toolbar consumes the back press, and nothing
          // is popped here.
          if (usesCustomToolbar()) {
            return
          }
        }
    (supportFragmentManager.findFragmentByTag("SelectEventSeatFragment")
            as? SelectEventSeatFragment)
        ?.let {
          // The seat fragment consumes back only while it is visible, marked user-visible and
          // using its own toolbar.
          if (it.isVisible && it.userVisibleHint && it.usesCustomToolbar()) {
            return
          }
        }
    supportFragmentManager.findFragmentByTag("CvsWebViewFragment")
        ?.let {
          if (it is CvsWebViewFragment) {
            // The dashboard is refreshed before the default back handling pops the CVS web view.
            navigationController?.refreshDashboard()
            super.onBackPressed()
            return
          }
        }
    // Without a navigation controller, the back press is ignored. Otherwise the superclass runs
    // only if the controller did not handle it and the activity is alive.
    navigationController?.let { nav ->
      if (!nav.onBackPressed()) {
        if (isActivityAlive()) {
          super.onBackPressed()
        }
      }
    }
  }

  override fun onDestroy() {
    disposables6.dispose()
    super.onDestroy()
  }

  // The order matters: the delegate exists before observe, the navigation controller before
  // setupBottomNav (otherwise the menu is empty and hidden), and setContentView before any
  // findViewById.
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val l = ActionTypeControllerDelegate()
    // DefaultActionController goes first in the list, followed by ReinstateTerminateActionHandler.
    l.controllers.apply {
      add(ActionTypeControllerDelegate.DefaultActionController(this@MainActivity))
      // Add user actions
      addAll(arrayOf<AbstractActionHandler>(ReinstateTerminateActionHandler(this@MainActivity)).asList())
    }
    actionDelegate = l
    // A null lifecycle owner is passed through to the delegate's observe.
    observe(DashboardActionHandler(l, this, disposables6), null)

    navigationController = NavigationController(
        this,
        supportFragmentManager,
        MenuScreenMapper(getSessionInfo()),
        MainNavigationCallbacks(this),
    )

    onboardingController = OnboardingPreferencesHelper(
        onboardingPrefs,
        BaseResponse(),
    )

    whatsNewController = SslErrorDialogs(whatsNewRepository)

    setContentView(R.layout.activity_main)
    appToolbar = findViewById(R.id.app_toolbar)
    bottomNav = findViewById(R.id.bottomNavigationView)
    toolbarController = ToolbarController(appToolbar, this)
    // The click listener set here uses toolbarController and appToolbar, so both are assigned
    // first.
    setupBottomNav(bottomNav)

    val mainHandler = ViewUtils.mainHandler

    val color = ToastHelper.getColor(R.color.circlesBG_01, this)
    val window: Window = window
    // Assigning rather than OR-ing replaces any other system UI flags with just the light status
    // bar flag.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    window.statusBarColor = color

    try {
      // For each String event, survey data is fetched only when the HOME fragment is a dashboard,
      // is visible and is user-visible, and no NPS start dialog is held. The subscription goes
      // into disposables6.
      npsPubSub
          .ofType(String::class.java)
          .subscribe(
              NavigationLambdaConsumer(20) { event ->
                (event as String?)?.let {
                  if (supportFragmentManager.findFragmentByTag(Screen.HOME.tag)
                          ?.let { f ->
                            (f is BaseDashBoardFragment || f is DashboardPagerFragment) &&
                              f.isVisible &&
                              f.userVisibleHint
                          } == true &&
                    npsStartDialog == null
                  ) {
                    npsViewModel.getNpsData(it)
                    npsViewModel.surveyLiveData.observe(this, BranchingLiveDataObserver(this, 1, it))
                  }
                }
              },
          )
          .also { AppUtils.addIfNotNull(disposables6, it) }
    } catch (ex: Exception) {
      // A failure while subscribing is logged, and onCreate carries on with the tab highlights.
      AppLogger.severe(ex)
    }

    // Timestamps are in seconds. The shop badge is shown when the payload is enabled, now is past
    // its start, and the start is later than the last saved tap. For example, start 1000 with last
    // tap 900 shows the badge; a tap at 1200 saves 1200, so 1000 > 1200 hides it next time.
    val currentTimestamp = System.currentTimeMillis() / 1000
    // Shop tab highlight
    val shopPayload = shopTabHighlightRc.getShopTabHighlightPayload()
    if (shopPayload.isEnabled && currentTimestamp > shopPayload.startDateTimestamp) {
      val lastSavedTimeStamp =
        getApplicationPrefs().getLongDefault("highlighted_shop_tab_tapped_timestamp")

      if (shopPayload.startDateTimestamp > lastSavedTimeStamp) {
        // The listener given to the badge stores the tap time through recordShopTabTap.
        bottomNav.setBadgeForItem(BadgeListener { recordShopTabTap(this) }, R.id.shop_menu_item)
      }
    }

    // Explore (Discover) tab highlight
    val exploreTabCurrentTimestamp = System.currentTimeMillis() / 1000
    // Same rule as the shop tab, using the explore payload and its own timestamp key.
    val explorePayload = exploreTabHighlightRc.getExploreTabHighlightPayload()
    if (explorePayload.isEnabled && exploreTabCurrentTimestamp > explorePayload.startDateTimestamp) {
      val lastSavedTimeStamp =
        getApplicationPrefs().getLongDefault("highlighted_explore_tab_tapped_timestamp")

      if (explorePayload.startDateTimestamp > lastSavedTimeStamp) {
        bottomNav.setBadgeForItem(BadgeListener { recordExploreTabTap(this) }, R.id.explore_menu_item)
      }
    }
  }

  // A /loginweb or /weblogin path reloads a WebViewFragment that is already shown. After that, if
  // guest login is enabled, the activity finishes and restarts with this intent.
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    intent?.let {
      it.data?.let { uri ->
        val cleanUri = uri.buildUpon()
            .build()
            .path
        // Only the path is compared, so any scheme, host or query with these paths matches.
        if (cleanUri == "/loginweb" || cleanUri == "/weblogin") {
          // Reload if already displayed
          val fragment = supportFragmentManager.findFragmentByTag(
              "WebViewFragment",
          )
          if (fragment is WebViewFragment) {
            val wb = fragment.binding.webView
            wb?.reload()
          }
        }
      }
    }

    // With guest login disabled, the intent is handled only by the reload above.
    if (!guestLoginRc.isGuestLoginEnabled()) return

    finish()
    startActivity(intent)
  }

  // Each start adds the refresh, back-stack and notification listeners, and runs the onboarding
  // and popup chain again.
  override fun onStart() {
    super.onStart()
    settings.events().uiRefresh()
        .addListener(uiRefreshListener, handler)
    supportFragmentManager.addOnBackStackChangedListener(fragmentCallbacks)

    showOnboardingIfNeeded()
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(
            notificationReceiver,
            IntentFilter()
                .apply { addAction("com.kddi.kdla.jpNotifAction") },
        )
  }

  // Removes everything onStart added. The receiver is unregistered after the superclass stop.
  override fun onStop() {
    settings.events().uiRefresh()
        .removeListener(uiRefreshListener)
    supportFragmentManager.removeOnBackStackChangedListener(fragmentCallbacks)
    super.onStop()

    LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
  }

  // Retrying from the error dialog only refreshes the dashboard.
  override fun onRetry() {
    navigationController?.refreshDashboard()
  }

  /** A tapped rank of the leaderboard opens the full board at it, with the keys that screen reads. */
  override fun onLeaderboardItemSelected(item: LeaderBoardModel, goldenCircle: Boolean) {
    val args = Bundle().apply {
      putSerializable("leader_model", item)
      putBoolean("is_from_golden_ticket_entry", goldenCircle)
    }
    // Added to the back stack, so back returns to the previous screen.
    showFragmentIfAbsent(FullLeaderboardFragment().apply { arguments = args }, "FullLeaderboardFragment", 2, true)
  }

  // The tabs are reset after the superclass reset.
  override fun onDashboardReset() {
    super.onDashboardReset()
    navigationController?.resetTabs()
  }

  // On every back-stack change, the delight helper may show its map-added bubble. Registered in
  // onStart and removed in onStop.
  private val fragmentCallbacks = object : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
      delightDialogHelper.checkAndShowMapAddedBubble(
          supportFragmentManager,
          this@MainActivity,
      )
    }
  }

  // Registered through LocalBroadcastManager only between onStart and onStop.
  private val notificationReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // Only the registered action is handled, and an intent without a notification extra shows
      // nothing.
      if (intent?.action != "com.kddi.kdla.jpNotifAction") return

      intent.getParcelableExtra<ForegroundNotification>("ForegroundNotification")
          ?.also {
            ForegroundNotificationDialog()
                .apply {
                  // The notification is passed on under the same key it was read from.
                  arguments = Bundle().apply { putParcelable("ForegroundNotification", it) }
                  show(supportFragmentManager, "ForegroundNotificationDialogFragment")
                }
          }
    }
  }

  companion object {

    const val NO_SCREEN_ID = 0

    /**
     * Stores the time in seconds, matching the seconds compared against the explore payload in
     * onCreate.
     */
    fun recordExploreTabTap(activity: MainActivity) {
      activity.getApplicationPrefs()
          .putLong("highlighted_explore_tab_tapped_timestamp", System.currentTimeMillis() / 1000)
    }

    /**
     * Stores the time in seconds, so the shop badge stays hidden until a payload start time later
     * than this tap.
     */
    fun recordShopTabTap(activity: MainActivity) {
      activity.getApplicationPrefs()
          .putLong("highlighted_shop_tab_tapped_timestamp", System.currentTimeMillis() / 1000)
    }
  }
}
