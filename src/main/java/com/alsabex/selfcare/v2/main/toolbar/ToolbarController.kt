/*
 * Drives the app's top toolbar: it shows or hides the guest login controls, loads the user's
 * avatar into the profile card, sets the header title when a tab is picked, and turns toolbar
 * clicks into fragment navigation plus an analytics event. A guest flag from the injected session
 * decides visibility. A remote-config switch, a minimum app version and a local feature flag
 * together decide the dashboard-revamp look. Every clickable view routes to the single onClick,
 * which dispatches on view id.
 */
package com.alsabex.selfcare.v2.main.toolbar

import tracking.Analytics2
import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.alsabex.fbrc.DashboardRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import device.DeviceIdentifier
import app.network2.UrlGenerator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences
import tracking.ClickTracker
import app.ui.FragmentFactory
import java.io.File
import java.net.URL

/**
 * Takes its ComponentCallbacks behaviour from uiController, so the Koin inject/get extensions,
 * which are defined on ComponentCallbacks, can be used on this class. Construction throws
 * IllegalArgumentException when uiController does not implement that interface.
 */
class ToolbarController(
    view: View,
    private val uiController: FragmentFactory
) : View.OnClickListener, ComponentCallbacks by (uiController as? ComponentCallbacks)
?: throw IllegalArgumentException(
    "uiController must be an Activity/Fragment"
) {

    private val context: Context = view.context
    private val inflater = LayoutInflater.from(view.context)

    private val profileCard: MaterialCardView = view.findViewById(R.id.toolbar_profile_item)
    private val avatarImage: ImageView = view.findViewById(R.id.item_image_view)
    private val headerText: TextView = view.findViewById(R.id.toolbar_header_text)

    private val actionContainer: ViewGroup = view.findViewById(R.id.llActionContainer)
    private val loginButton: Button = view.findViewById(R.id.login_button)
    private val strangerText: TextView = view.findViewById(R.id.stranger_text)

    /**
     * Holds -1 until onMenuItemClick stores the picked tab's item id.
     */
    private var toolbarState: Int = -1

    private val session by inject<CredentialsPreferences>()
    private val analytics by inject<Analytics2>()
    /**
     * Lazy, so the remote-config helper is created on the first revamp check rather than at
     * construction.
     */
    private val remoteConfig by lazy { FirebaseHelper.create(DashboardRevampRC::class.java) }
    private val userPreferences by inject<SecurePreferences>()

    /**
     * Resolved eagerly from the Koin qualifier "User-Agent" and reused as a header on every avatar
     * request.
     */
    private val userAgent: String = get<String>(named("User-Agent"))

    /**
     * Sets the guest visibility before any later call, so the toolbar never shows stale controls.
     */
    init {
        refreshVisibility()
        loginButton.setOnClickListener(this)
    }

    fun refreshVisibility() {
        headerText.visibility = if (session.isGuest) View.INVISIBLE else View.VISIBLE
        loginButton.visibility = if (session.isGuest) View.VISIBLE else View.GONE
        strangerText.visibility = if (session.isGuest) View.VISIBLE else View.GONE
    }

    fun isDashboardRevampActive(): Boolean {
        val currentVersionCode = session.appVersionCode
        // A missing minimum version becomes -1, which the check below treats as unrestricted. For
        // example, app version 120 with minimum 118 passes, and so does any version when the
        // minimum is null.
        val requiredVersionCode = remoteConfig.getDashboardRevampPayLoad().minSupportedVersion ?: -1
        if (remoteConfig.isDashboardRevampEnabled()) {
            session.refreshToken
            // A negative minimum version means no version restriction
            if ((currentVersionCode >= requiredVersionCode || requiredVersionCode < 0)
                && FeatureFlags.getInstance().dashboardRevamp()
            ) {
                return true
            }
        }
        return false
    }

    fun loadProfileImage(context: Context) {
        // Returns silently for a non-Activity context, and below for a destroyed or finishing
        // activity, so no image request is started against a dead screen.
        val activity = context as? Activity ?: return
        if (activity.isDestroyed || activity.isFinishing) return

        fun avatarResource(avatarId: String): Int {
            // Maps the stored avatar id to a bundled drawable for the error fallback. Any id not
            // listed, including an empty one, gets default1.
            return when (avatarId) {
                "default2" -> R.drawable.ic_profile_avatar_default2
                "default3" -> R.drawable.ic_profile_avatar_default3
                "default4" -> R.drawable.ic_profile_avatar_default4
                "default5" -> R.drawable.ic_profile_avatar_default5
                else -> R.drawable.ic_profile_avatar_default1
            }
        }

        val preferences = UserPreferences(context)

        // An id such as "abc" loads from the server path ".../profile/image/get/abc". An empty id
        // or one like "default3" loads the locally saved file instead.
        val avatarSource = if (preferences.avatarExternalId.isNotEmpty() &&
            !preferences.avatarExternalId.startsWith("default")) {
            val apiUrl = "v4/jp/ja/mobile/profile/image/get/${preferences.avatarExternalId}"
            val fullUrl = UrlGenerator().getUrl(apiUrl, false, false)
            Uri.parse(fullUrl)
        } else {
            Uri.fromFile(File(preferences.avatarLocalPath))
        }

        val parsedUrl = URL(avatarSource.toString())

        // The headers travel with the Glide request, so the image endpoint receives the user
        // agent, the session email and the device id.
        val glideHeaders = LazyHeaders.Builder()
            .addHeader("User-Agent", userAgent)
            .addHeader("X-AUTH", session.email ?: "")
            .addHeader("X-Deviceid", DeviceIdentifier.getDeviceUuid(context))
            .build()

        val glideUrl = GlideUrl(parsedUrl, glideHeaders)

        val request = ImageLoader.with(activity)
            .load(glideUrl)

        // Chooses the placeholder. The revamp look uses the toolbar icon. Otherwise an already
        // shown avatar stays visible as a bitmap copy, and an empty view gets default1.
        val requestWithPlaceholder = if (isDashboardRevampActive()) {
            request.placeholder(R.drawable.ic_toolbar_profile)
        } else if (avatarImage.drawable != null) {
            // Keep showing the current avatar while the new one loads
            val bitmap =
                Bitmap.createBitmap((avatarImage.drawable as BitmapDrawable).bitmap)
            request.placeholder(BitmapDrawable((context as Activity).resources, bitmap))
        } else {
            request.placeholder(R.drawable.ic_profile_avatar_default1)
        }

        // On failure the revamp look shows the toolbar icon. Otherwise it shows the bundled
        // drawable matching the stored id.
        requestWithPlaceholder
            .error(
                if (isDashboardRevampActive()) R.drawable.ic_toolbar_profile
                else avatarResource(UserPreferences(context).avatarExternalId)
            )
            .circleCrop()
            .into(avatarImage)

        profileCard.setOnClickListener(this)

        // Outside the revamp look the card loses its padding and elevation, so only the cropped
        // avatar is visible.
        if (!isDashboardRevampActive()) {
            profileCard.setContentPadding(0, 0, 0, 0)
            profileCard.cardElevation = 0f
        }
    }

    /**
     * A tab was picked: the header shows its title. The toolbar's layout (menuLayoutRes) is the one
     * the activity inflated this controller over, so it is kept; the tab is remembered, and the
     * layout's actions (help, notifications) answer clicks.
     */
    fun onMenuItemClick(title: String?, itemId: Int, menuLayoutRes: Int) {
        headerText.text = title
        toolbarState = itemId
        // Each action child gets this listener every time a tab is picked. onClick then tells them
        // apart by view id.
        for (i in 0 until actionContainer.childCount) actionContainer.getChildAt(i).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        // Ids not listed here are ignored. Each branch opens a fragment through uiController and
        // records a matching analytics event.
        when (v.id) {
            R.id.toolbar_help_item -> {
                val notCircles = session.isNonCircles
                // The help page number depends on the session's isNonCircles flag. The same flag
                // is passed to the analytics event.
                val page = if (notCircles) 15002 else 1005
                uiController.createFragmentForTab(page, false)
                analytics.trackHelpMenuClick(notCircles)
            }
            R.id.toolbar_notification_item -> {
                uiController.createFragmentForTab(2002, false)
                analytics.trackNotificationClick(session.isNonCircles)
            }
            R.id.toolbar_profile_item -> {
                if (!session.isNonCircles) {
                    session.isGuest
                }
                uiController.createFragmentForTab(1016, false)
                analytics.trackProfileClick()
            }
            R.id.login_button -> {
                // Marks the login screen as opened from guest mode.
                val bundle = Bundle().apply { putBoolean("login_from_guest", true) }
                uiController.createFragment(18000, false, bundle)
                analytics.trackGuestLoginClick()
            }
        }
    }

}
