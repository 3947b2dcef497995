package navlistener

import android.view.MenuItem
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The bottom bar's selection listener: a tap on a tab hands its menu entry, with the arguments that
 * selectMenuItem left for it, to the click listener, then runs the action that the tab's badge
 * held and clears the badge. An id that is no menu entry is not selected.
 */
internal class MenuItemSelectedListener(
    private val listener: BottomNav.MenuClickListener,
    private val bottomNav: BottomNav
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val menu = bottomNav.menuItems.find { it.itemId == item.itemId } ?: return false
        val args = bottomNav.pendingArguments
        bottomNav.pendingArguments = null
        listener.onMenuItemClick(menu, args)
        bottomNav.pendingActions.remove(menu.itemId)?.let {
            bottomNav.removeBadge(menu.itemId)
            it.run()
        }
        return true
    }
}
