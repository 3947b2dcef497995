/*
 * Builds a BottomNav straight from a themed context, adds two tabs both to its menu and to
 * menuItems, and records every click as the item id plus the "from" argument. A badge action set
 * for a tab that is not shown is held until that tab is selected. Selecting the tab runs the
 * action once, calls the listener with the selection's Bundle, and clears the badge. A badge
 * action set on the tab already shown runs at once.
 */
package com.alsabex.selfcare.v2.main.menu.view

import android.os.Bundle
import android.view.ContextThemeWrapper
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bottom bar: a badge action waits for its tab, and a tab opens with the arguments it was selected with. */
@RunWith(RobolectricTestRunner::class)
class BottomNavTest {

    @Test
    fun aHeldBadgeActionRunsWhenItsTabIsTappedAndSelectionCarriesItsArguments() {
        // The view is built with the app's AppTheme wrapped around the Robolectric application.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val nav = BottomNav(context, Robolectric.buildAttributeSet().build())
        val opened = mutableListOf<Pair<Int, String?>>()
        // Each tab gets the same id in both the menu and menuItems, so a selection can be matched
        // to its BottomMenu.
        listOf(1, 2).forEach {
            nav.menu.add(0, it, it, "tab$it")
            nav.menuItems.add(BottomNav.BottomMenu(it, it, "tab$it", 0, 0, "w$it", 0))
        }
        nav.setMenuClickListener(object : BottomNav.MenuClickListener {
            override val coordinates = 0f to 0f
            override fun onMenuItemClick(menuItem: BottomNav.BottomMenu, args: Bundle?) {
                opened += menuItem.itemId to args?.getString("from")
            }
        })

        var ran = 0
        // Tab 2 is not selected yet, so the action is held and ran stays at 0.
        nav.setBadgeForItem(Runnable { ran++ }, 2)
        assertEquals(0, ran)
        // Selecting tab 2 with "from" set to "deeplink" runs the held action, passes the Bundle to
        // the listener, and clears the badge.
        nav.selectMenuItem(2, Bundle().apply { putString("from", "deeplink") })
        assertEquals(1, ran)
        assertEquals(listOf(2 to "deeplink"), opened)
        assertNull(nav.getBadge(2))

        // On the tab already shown, the action runs at once.
        nav.setBadgeForItem(Runnable { ran++ }, 2)
        // The action runs at once because tab 2 is now the tab shown, which brings ran to 2.
        assertEquals(2, ran)
    }
}
