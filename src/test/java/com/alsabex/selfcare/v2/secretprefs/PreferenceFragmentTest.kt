/*
 * Hosts PreferenceFragment alone in a bare AppCompatActivity and checks the switches it builds
 * from FeatureFlags, the push token row, the reset menu item, and a nested category that opens its
 * own fragment. A NotificationPreferences instance is placed in Koin before the fragment is added,
 * so the token row reads the token committed here. stopKoin after each test drops that graph.
 */
package com.alsabex.selfcare.v2.secretprefs

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import com.kddi.kdla.jp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

/** The debug settings' flag editor, as a fragment alone: nothing in the app opens it. */
@RunWith(RobolectricTestRunner::class)
class PreferenceFragmentTest {

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Flattens the tree depth first: each group is listed, followed by its own children, so nested
     * rows can be found by key or title.
     */
    private fun PreferenceGroup.all(): List<Preference> =
        (0 until preferenceCount).map { getPreference(it) }.flatMap { if (it is PreferenceGroup) listOf(it) + it.all() else listOf(it) }

    @Test
    fun flagEditorShowsJapanFlagsAndResetsThem() {
        // the push token store as the app's Koin graph (KoinContextModule) gives it
        val tokens = NotificationPreferences(RuntimeEnvironment.getApplication())
        // Registered before the fragment is created, so the fragment resolves this same instance
        // and sees the token committed next.
        loadKoinModules(module { single { tokens } })
        tokens.commitString("registration_token", "fcm-token-1", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so the preference views inflate with the
        // app's style.
        activity.setTheme(R.style.AppTheme)
        val fragment = PreferenceFragment()
        // commitNow adds the fragment synchronously, so its preference screen exists on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val items = fragment.preferenceScreen.all()

        val dashboard = items.first { it.key == "dashboard_revamp" } as SwitchPreferenceCompat
        assertEquals("Load new dashboard", dashboard.title)
        assertTrue(dashboard.isChecked)
        // firstOrNull gives null for a key the editor does not hold, instead of throwing.
        assertNull(items.firstOrNull { it.key == "change_plan_au_dashboard_card" })
        assertTrue(items.any { it.title == "Quilt" })
        assertEquals("fcm-token-1", items.first { it.title == "FCM/HCM token" }.summary)

        // A single click flips the switch, and the flag read back through FeatureFlags turns
        // false.
        dashboard.performClick()
        assertFalse(FeatureFlags.getInstance().dashboardRevamp())
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_reset))
        // The reset's effect is checked only after the main looper has run its pending work.
        ShadowLooper.idleMainLooper()
        assertTrue(FeatureFlags.getInstance().dashboardRevamp())

        // a nested category opens an editor of its own flags
        fragment.preferenceScreen.all().first { it.title == "Quilt" }.performClick()
        ShadowLooper.idleMainLooper()
        // The category's editor replaces the first fragment in the content container, so the
        // fragment found there is the new one.
        val quilt = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragment
        assertEquals("Quilt", quilt.preferenceScreen.all().filterIsInstance<PreferenceCategory>().first().title)
    }
}
