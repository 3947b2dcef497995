/*
 * Builds a settings screen by reflection from an interface annotated with @Category, FeatureFlags
 * by default. Each Boolean method enabled for "jp" becomes a switch, and each method whose return
 * type carries @Category becomes a link that opens this same fragment for that type. Values are
 * written through a FeatureFlagDataStore bound to the shown category's file. The menu's reset item
 * clears that file and rebuilds the screen so the switches show their defaults again.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.fbrc.annotations.checkIfEnabledFor
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.kddi.kdla.jp.R
import logging.AppLogger
import org.koin.android.ext.android.inject
import toast.ToastHelper
import app.config.AppConfig

class PreferenceFragment: PreferenceFragmentCompat() {

    private val notificationPreferences: NotificationPreferences by inject()

    private fun <T> loadPreferences(context: Context, screen: PreferenceScreen, c1: Class<T>) {
        // loops interfaces
        // only show flags that are enabled for the current country

        val category = PreferenceCategory(context)
        // The !! always holds: the root class passes the check in makePrefScreen, and nested
        // classes reach here only when their @Category was found.
        category.title = c1.getAnnotation(Category::class.java)!!.name
        category.isIconSpaceReserved = false
        // Keeps the sorted order below on screen, so entries with no annotation, such as links to
        // nested categories, appear above the flag switches.
        category.isOrderingAsAdded = true

        screen.addPreference(category)
        // sort methods so that those without annotations come out first
        c1.methods.sortedBy { it.annotations.isNotEmpty() }.forEach {
            val flag = it.getAnnotation(FeatureFlag::class.java)
            // The nested-category test comes first, so a method whose return type has @Category
            // becomes a link even if it also carries @FeatureFlag.
            val subCategory = it.returnType.getAnnotation(Category::class.java)

            if (subCategory != null) {
                AppLogger.debug("Got nested category: ${subCategory.name}")
                // A nested page with no flag enabled for "jp" is left out, so no link opens an
                // empty screen.
                val loadedSubCategory = subcatHasValidConfigs(it.returnType)

                if (loadedSubCategory) {
                    val preference = Preference(context).apply {
                        title = subCategory.name
                        summary = subCategory.desc
                        fragment = PreferenceFragment::class.qualifiedName
                        // makePrefScreen reads this Class back from the new fragment's arguments
                        // under the same key.
                        extras.putSerializable(ARG_CLASS, it.returnType)
                        isIconSpaceReserved = false
                    }
                    category.addPreference(preference)
                }
            } else if (flag != null && flag.countries.checkIfEnabledFor("jp") && it.returnType == Boolean::class.java) {
                val preference = SwitchPreferenceCompat(context).apply {
                    // The store puts the category name in front of this key, e.g.
                    // "basic_prefs_dashboard_revamp".
                    key = flag.key
                    title = if (flag.title.isNotEmpty()) flag.title
                             else it.name

                    summary = flag.summary
                    setDefaultValue(flag.defaultVal)
                    isIconSpaceReserved = false
                }
                category.addPreference(preference)
            }
        }
    }

    private fun makePrefScreen() {
        val ctx = preferenceManager.context

        // With no arguments, as on the first screen, the root FeatureFlags interface is shown.
        val flagsClass: Class<*> = arguments?.getSerializable(ARG_CLASS) as Class<*>? ?: FeatureFlags::class.java
        require(flagsClass.isInterface && flagsClass.getAnnotation(Category::class.java) != null) {
            "Class $flagsClass is not an interface or lacks @Category annotation"
        }

        // This preference data store' will write to the specified filename.
        preferenceManager.preferenceDataStore = FeatureFlagDataStore(ctx, flagsClass.getAnnotation(
                Category::class.java)!!)

        // This preference screen is created in the PrefenceManager context (ctx)
        val screen = preferenceManager.createPreferenceScreen(ctx)

        // This entry and the mock-version editor are added to every screen, nested ones included.
        val tokenPref = Preference(ctx).apply {
            title = "FCM/HCM token"
            summary = notificationPreferences.getRawString("registration_token")
            isIconSpaceReserved = false

            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val clipboard: ClipboardManager? = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the summary, i.e. the token text shown at build time.
                val clip = ClipData.newPlainText("Push Token", summary)

                Toast.makeText(ctx, "Push Token Copied!", Toast.LENGTH_LONG).show()

                clipboard?.setPrimaryClip(clip)
                return@OnPreferenceClickListener true
            }
        }

        val mockAppVersion = EditTextPreference(ctx).apply {
            title = "Mock App Version Editor"
            summary = "Set mock app version, leave blank to use default app version"
            isIconSpaceReserved = false
            // Stored through the category's data store, so on the root screen it is the entry
            // "basic_prefs_MOCK_APP_VERSION", and reset clears it too.
            key = "MOCK_APP_VERSION"
            dialogTitle = "Set mock app version"
            dialogMessage = "Default: ${AppConfig.firstSegment()}"
        }

        screen.addPreference(tokenPref)
        screen.addPreference(mockAppVersion)

        // The store is set above before preferences join the screen, so each switch reads its
        // start value from the category file instead of default SharedPreferences.
        loadPreferences(ctx, screen, flagsClass)

        preferenceScreen = screen
    }

    private fun subcatHasValidConfigs(type: Class<*>): Boolean {
        return type.methods.filter { method ->
            val featureFlag = method.getAnnotation(FeatureFlag::class.java)
            // Comparing with true makes a missing annotation count as not valid.
            val isValidForCountry = featureFlag?.countries?.checkIfEnabledFor("jp") == true
            isValidForCountry
        }.isNotEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the reset item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_preference, menu)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        makePrefScreen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_reset -> {
                (preferenceManager.preferenceDataStore as FeatureFlagDataStore).reset()
                ToastHelper.show(R.string.msg_reset_notice, requireContext())
                makePrefScreen()
                true
            }

            android.R.id.home -> {
                // Closes the whole activity, not just a nested page.
                requireActivity().finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        private const val ARG_CLASS = "cls"
    }
}
