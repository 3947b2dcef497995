/*
 * Runs the intro screen. onCreate reads parallel resource arrays, builds one IntroPage per title
 * into the horizontal pager, and wires the dot controller, the indicator and the buttons; it then
 * checks permissions. The get-started action handed to each page leaves for the registration
 * screen only when checkPermissions returns true. A denied phone-state result, and a return from
 * app settings while the permission is still missing, both lead to showPhoneStatePermissionDialog.
 * Its positive button opens this app's settings under SETTINGS_REQUEST_CODE, so the prompt can
 * come back after every visit to settings while the permission is missing.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import app.config.AppConfig
import androidx.core.app.ActivityCompat as ActivityPermissions
import androidx.core.app.NotificationManagerCompat
import app.ui2.BasePage
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.map.ViewClickHandler
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.ui.widget.HorizontalPager
import com.alsabex.selfcare.ui.widget.PagerController
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import theme.ThemeResources
import logging.AppLogger
import java.util.Arrays
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class SplashAnimationActivity : BaseFragmentActivity() {

	val TAG = "SplashAnimationActivity"
	/**
	 * Request code for the POST_NOTIFICATIONS request in checkPermissions.
	 * onRequestPermissionsResult has no branch for it, so its result falls through to the super
	 * call.
	 */
	val PHONE_STATE_PERMISSION_REQUEST = 999
	/**
	 * Request code for the app-details settings screen opened by SettingsDialogClickListener kind
	 * 0; onActivityResult rechecks READ_PHONE_STATE when that screen returns.
	 */
	val SETTINGS_REQUEST_CODE = 1013

	/**
	 * The view fields stay null until onCreate looks them up, so every use goes through safe
	 * calls.
	 */
	var pager: HorizontalPager? = null
	var pagerController: PagerController? = null
	var swipeMoreText: TextView? = null
	var dotsIndicator: DotsIndicator? = null

	var buyMobilePlanButton: Button? = null
	var loginButton: Button? = null
	var termsTextView: TextView? = null

	private val appConfig: AppConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		getKoinScope().get(AppConfig::class, null, null)
	}

	/**
	 * Returns false only when the feature flag asks for the telephony permission and
	 * READ_PHONE_STATE is not granted; in that case a yes/no rationale dialog is also shown unless
	 * the activity is finishing. The notification request is a side effect and never changes the
	 * result. For example, with the flag off and notifications disabled on Android 13, it returns
	 * true and the system prompt still appears.
	 */
	fun checkPermissions(): Boolean {
		var retValue = true
		if (FeatureFlags.getInstance().askTelephonyPermission()) {
			if (ThemeResources.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				AppLogger.tag(TAG).log("Permissions has not been granted, requesting now!")
				if (!isFinishing) {
					AlertDialogBuilder(this, 0).apply {
						setCancelable(true)
						setMessage(R.string.read_phone_state_text)
						setPositiveButton(android.R.string.yes,
							DialogClickListener(
								DEFAULT_ZERO,
								this@SplashAnimationActivity
							)
						)
						setNegativeButton(android.R.string.no, FinishActivityClickListener(this@SplashAnimationActivity))
						create().show()
					}
				}
				// Set to false even when the activity is finishing and no dialog was shown, so
				// callers still stop.
				retValue = false
			}
		}

		// POST_NOTIFICATIONS is a runtime permission only from API 33. The check uses
		// areNotificationsEnabled, so it also fires when notifications are switched off for the
		// app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			val notificationManagerCompat = NotificationManagerCompat.from(this)
			if (!notificationManagerCompat.areNotificationsEnabled()) {
				if (!isFinishing) {
					ActivityPermissions.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), PHONE_STATE_PERMISSION_REQUEST)
				}
			}
		}
		return retValue
	}

	/**
	 * The positive button passes kind DEFAULT_ZERO to SettingsDialogClickListener, which opens
	 * this app's details settings and reports back to onActivityResult with SETTINGS_REQUEST_CODE.
	 */
	fun showPhoneStatePermissionDialog(activity: Activity) {
		AlertDialogBuilder(activity, 0).apply {
			setCancelable(true)
			setMessage(R.string.read_phone_state_disabled)
			setPositiveButton(android.R.string.yes, SettingsDialogClickListener(activity, DEFAULT_ZERO, this@SplashAnimationActivity))
			setNegativeButton(android.R.string.no, AppSettingsDialogListener(activity))
			create().show()
		}
	}

	/**
	 * Only the settings round trip is handled here: the permission is read through the application
	 * context, and the dialog is shown again if it is still missing. Every result, including this
	 * one, is still passed to super.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == SETTINGS_REQUEST_CODE) {
			if (ThemeResources.checkSelfPermission(
					AmApplication.AppAccessor.getContext(),
					Manifest.permission.READ_PHONE_STATE
				) != PackageManager.PERMISSION_GRANTED
			) {
				showPhoneStatePermissionDialog(this)
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// requestWindowFeature must run before any content is set, or the platform throws, which
		// is why it comes ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash_animation)

		// When the "logout_user" extra is true, a non-cancelable info dialog about the invalid
		// user is shown on top of the intro.
		if (intent.getBooleanExtra("logout_user", false)) {
			DialogHelper.dialogInfoByCode.apply {
				val dialog = DialogHelper.showDialogWithButtons(
					this@SplashAnimationActivity, R.string.dialog_error_message_user_invalid_header, R.string.dialog_error_message_user_invalid,
					InvalidUserDialogListener(), null, R.string.ok, 0)

				dialog.setCancelable(false)
				dialog.show()
			}
		}

		pager = findViewById(R.id.horizontal_viewpager)
		pagerController = findViewById(R.id.horizontal_pager_controller)
		swipeMoreText = findViewById(R.id.swipe_more_text)
		dotsIndicator = findViewById(R.id.dots_indicator)
		buyMobilePlanButton = findViewById(R.id.bBuyMobilePlan)
		loginButton = findViewById(R.id.bLogin)
		termsTextView = findViewById(R.id.tVTermsCondition)

		// The arrays are read in parallel by title index. Every array indexed below needs at least
		// as many entries as getstarted_titles, except the colored subtitles and the icons, which
		// may be empty. The TypedArrays are recycled after the loop.
		val bgImages = resources.obtainTypedArray(R.array.getstarted_images_bg)
		val getStartedImages: TypedArray = resources.obtainTypedArray(R.array.getstarted_images)
		val titleStrings = resources.getStringArray(R.array.getstarted_titles)
		val getStartedSubTitlesArray = resources.getStringArray(R.array.getstarted_subtitles)
		val getStartedSubTitles2Array = resources.getStringArray(R.array.getstarted_subtitles2)
		val icons = resources.obtainTypedArray(R.array.getstarted_icon)
		val coloredSubTitleStrings = resources.getStringArray(R.array.getstarted_subtitles1_colored)
		// Index of the last page; for example, 4 titles give 3. Only that page gets the footer
		// through is_show_footer_key.
		val noOfPages = titleStrings.size - 1

		titleStrings.forEachIndexed { index, title ->
			pager?.let {
				// Falls back to -1 when the entry is not a resource reference.
				val bgImage = bgImages.getResourceId(index, -1)
				val image = getStartedImages.getResourceId(index, -1)
				val subTitle = getStartedSubTitlesArray[index]
				val subTitle2 = getStartedSubTitles2Array[index]
				// An empty colored array stores an empty string, so IntroPage shows the plain
				// subtitle with no highlighting.
				val coloredSubTitle: String = if(coloredSubTitleStrings.isEmpty())"" else coloredSubTitleStrings[index]
				// Icon 0 is used when the icon array is empty or the entry is not a resource
				// reference.
				val icon = if(icons.length() == 0) 0 else icons.getResourceId(index, 0)

				// Handed to each page as onGetStarted. When checkPermissions is false it does
				// nothing, leaving the dialog it raised. Otherwise it tracks analytics, starts the
				// registration screen and finishes this activity so that Back does not return
				// here.
				val getStartedOnClick = {
					if (checkPermissions()) {
						AnalyticsTracker.track("b2dd800a-b496-45b1-afd6-ca18aa42fca3", ViewIdentifierType.uuid, null, UserAction.click, Arrays.asList("7c9e6a1d-5f36-491c-a091-670e1eed656c"))
						// CleverTap analytics
						ClevertapUtils.trackEvent(R.string.ct_events_get_started_click, null)
						val intent = Intent()
						// The target class is named only by a string, so it resolves at run time
						// and a rename elsewhere would not fail to compile.
						intent.component = ComponentName(packageName, "com.alsabex.selfcare.RegistrationScreen")
						startActivity(Intent(intent))
						finish()
					}
				}
				val bundle = Bundle()
				bundle.putInt("intro_image_bg_id", bgImage)
				bundle.putInt("intro_image_id", image)
				bundle.putString("intro_title_text", title)
				bundle.putString("intro_subtitle_text", subTitle)
				bundle.putString("intro_subtitle_text2", subTitle2)
				bundle.putString("subtitle_colored", coloredSubTitle)
				bundle.putInt("icon_key", icon)
				bundle.putBoolean("is_show_footer_key", index == noOfPages)

				// Add the page and rebuild the adapter, keeping the current position
				val page = IntroPage(this, bundle, getStartedOnClick)
				HorizontalPager.initializePage(page)
				val pages = it.mPages
				pages.add(page)
				val currentPage = it.currentItem
				it.adapter = it.PageAdapter(pages)
				it.currentItem = currentPage
			}
		}
		pagerController?.apply {
			this@SplashAnimationActivity.pager?.let { pager = it }
			selectedDotColor = ThemeResources.getColor(this@SplashAnimationActivity, R.color.white)
			unSelectedDotColor = ThemeResources.getColor(this@SplashAnimationActivity, R.color.white_translucent)
			setDotRadius(6)
			setDotSpacing(10)
		}

		pager?.setPagerController(pagerController)
		pager?.setCurrentItem(0)
		pager?.setOnPageChangeListener(PageChangeListener(this))

		// Recycled only after the loop, since every page read its ids from these arrays; the
		// String arrays need no recycling.
		bgImages.recycle()
		getStartedImages.recycle()
		icons.recycle()

		// Called on every launch so the prompts appear before any page is tapped; the return value
		// is ignored here.
		checkPermissions()

		// The swipe hint shows only with more than one page; a null pager counts as zero pages.
		swipeMoreText?.visibility = if ((pager?.mPages?.size ?: 0) > 1) View.VISIBLE else View.GONE

		dotsIndicator?.let {
			// The cast requires pager to be non-null and a ViewPager, or it throws.
			it.setViewPager(pager as ViewPager)
		}

		buyMobilePlanButton?.let {
			it.setOnClickListener(DailyPackClickListener(6, this@SplashAnimationActivity))
		}

		loginButton?.let {
			it.setOnClickListener(ViewClickDispatcher(4, this@SplashAnimationActivity))
		}

		// LinkMovementMethod makes the links in the terms text respond to taps.
		termsTextView?.movementMethod = LinkMovementMethod.getInstance()

		val serverOptionView: ServerOptionView = findViewById(R.id.sovOptions)
	}

	/**
	 * Only request code 0 is handled; any other code, including PHONE_STATE_PERMISSION_REQUEST,
	 * goes to super.
	 */
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		AppLogger.tag(TAG).log("onRequestPermissionsResult")
		when (requestCode) {
			0 -> {
				AppLogger.tag(TAG).log("Received dashboardResponse for Phone State permission request.")
				// If request is cancelled, the result arrays are empty.
				if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
					AppLogger.tag(TAG).log("Read Phone State permission was NOT granted.")
					showPhoneStatePermissionDialog(this)
				}
			}
			else -> {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults)
			}
		}
	}

	companion object {
		/**
		 * Kind value handed to the dialog click listeners; for SettingsDialogClickListener it
		 * selects the open-app-settings branch.
		 */
		const val DEFAULT_ZERO = 0
	}

	/**
	 * One page of the get-started intro pager.
	 */
	class IntroPage(parent: Activity, pageArgs: Bundle?, val onGetStarted: () -> Unit) : BasePage(parent, null, pageArgs) {

		/**
		 * Fills the inflated page from the bundle built in onCreate. Missing subtitles are hidden
		 * as INVISIBLE rather than GONE, so the page keeps its spacing.
		 */
		override fun createView(): ViewGroup {
			val introView = inflater.inflate(R.layout.fragment_splash_animation, null) as ViewGroup
			val layoutBgImage = introView.findViewById<ImageView>(R.id.ivGetstartedBg)
			val layoutImage = introView.findViewById<ImageView>(R.id.intro_getstarted_image)
			val layoutTitleText = introView.findViewById<TextView>(R.id.intro_title_text).apply {
				// From API 27, TextViewCompat can autosize any TextView. Below that, only views
				// implementing AutoSizeableTextView can autosize, and a plain TextView is left
				// unchanged.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
					TextViewCompat.setAutoSizeTextTypeWithDefaults(
						this,
						TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
					)
				} else if (this is AutoSizeableTextView) {
					(this as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
				}
			}
			val layoutSubTitleText = introView.findViewById<TextView>(R.id.intro_subtitle_text)
			val layoutSubTitleText2 = introView.findViewById<TextView>(R.id.intro_subtitle_text2)
			val layoutSubTitleText2Container = introView.findViewById<RelativeLayout>(R.id.rlSubTitle2)
			val introFooter = introView.findViewById<FrameLayout>(R.id.intro_footer)
			val layoutGetStartedButton = introView.findViewById<Button>(R.id.get_started_layout_button)
			val layoutGetStartedIcon = introView.findViewById<ImageView>(R.id.get_started_icon)

			val pageArguments = arguments

			pageArguments?.let {
				// -1 is used only if the key is absent. onCreate always writes icon_key, and a
				// stored 0 clears the image.
				layoutGetStartedIcon.setImageResource(it.getInt("icon_key", -1))
			}
			pageArguments?.let {
				layoutBgImage?.setImageResource(it.getInt("intro_image_bg_id"))
				layoutImage.setImageResource(it.getInt("intro_image_id"))
			}
			layoutTitleText.text = pageArguments?.getString("intro_title_text")
			val subTitleString = pageArguments?.getString("intro_subtitle_text")
			val coloredSubTitleString = pageArguments?.getString("subtitle_colored")

			if (!subTitleString.isNullOrEmpty()) {
				layoutSubTitleText.apply {
					visibility = View.VISIBLE
					if(!coloredSubTitleString.isNullOrEmpty())
					{
						// Each ";"-separated piece is colored at its first occurrence only, and
						// pieces not found are skipped. For example, subtitle "Fast and cheap"
						// with "Fast;cheap" colors 0..4 and 9..14.
						val splitList = coloredSubTitleString.split(";")
						val spannableColored = SpannableString(subTitleString)
						splitList.forEach {
							val start = subTitleString.indexOf(it)
							if(start>=0) {
								val color = ThemeResources.getColor(parentActivity.applicationContext, R.color.circlesSeconday_01)
								val foregroundSpan = ForegroundColorSpan(color)
								spannableColored.setSpan(foregroundSpan, start, start + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
							}
						}
						text = spannableColored
					}
					else
					{
						text = subTitleString
					}
				}
			} else {
				layoutSubTitleText.visibility = View.INVISIBLE
			}

			val subTitleString2 = pageArguments?.getString("intro_subtitle_text2")
			if (!subTitleString2.isNullOrEmpty()) {
				layoutSubTitleText2.text = subTitleString2
				layoutSubTitleText2Container.visibility = View.VISIBLE
			} else {
				layoutSubTitleText2Container.visibility = View.INVISIBLE
			}
			// The footer shows only on the page flagged as last in onCreate; a missing bundle
			// hides it.
			introFooter.visibility = if (pageArguments?.getBoolean("is_show_footer_key") == true) View.VISIBLE else View.INVISIBLE
			layoutGetStartedButton.setOnClickListener(ViewClickHandler(5, this))
			return introView
		}
	}
}
