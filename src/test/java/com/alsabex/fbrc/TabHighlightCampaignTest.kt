package com.alsabex.fbrc

import android.content.Intent
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.kddi.kdla.jp.R
import config.ApiConfig
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.shown
import testsupport.waitFor

/** A campaign in the remote config marks the explore tab at the start; opening the tab clears the mark. */
@RunWith(RobolectricTestRunner::class)
class TabHighlightCampaignTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aRemoteCampaignBadgesTheExploreTabUntilItIsOpened() {
        val app = backend.startApp()
        backend.signIn(app)
        // The values the remote config service sends, over the defaults the app starts with.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults) +
            ("explore_tab_highlight" to """{"enabled": true, "start_date_timestamp": 1000}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().apply { ApiConfig.prepareIntent(app, this, false) }).shown()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertTrue(tabs.getBadge(R.id.explore_menu_item)!!.isVisible)

        tabs.selectedItemId = R.id.explore_menu_item
        waitFor { false }
        assertNull(tabs.getBadge(R.id.explore_menu_item))
    }
}
