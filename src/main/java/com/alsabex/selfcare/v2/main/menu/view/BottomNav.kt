/*
 * Extends the Material bottom navigation view with a list of BottomMenu entries, selection by id
 * that carries a Bundle, deferred badge actions and per-item screen coordinates. selectMenuItem
 * stores its arguments in pendingArguments before changing selectedItemId. setBadgeForItem queues
 * one Runnable per item in pendingActions while that item is not selected. setMenuClickListener
 * must be called first, or getMenuItemsCoordinates returns an empty map, because the coordinates
 * need the listener's vertical offset.
 */
package com.alsabex.selfcare.v2.main.menu.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.kddi.kdla.jp.R
import navlistener.MenuItemSelectedListener
import com.google.android.material.bottomnavigation.BottomNavigationView as BaseBottomNavigationView

internal class BottomNav(
    ctx: Context,
    attrs: AttributeSet
) : BaseBottomNavigationView(ctx, attrs) {

    internal data class BottomMenu(val order: Int,
                                   val itemId: Int,
                                   val title: String?,
                                   val icon: Int,
                                   val iconActiveImage: Int,
                                   val widgetId: String,
                                   val menuLayoutRes: Int)

    interface MenuClickListener {
        val coordinates: Pair<Float, Float>
        fun onMenuItemClick(menuItem: BottomMenu, args: Bundle?)
    }

    companion object {
        internal const val DEFAULT_INDEX = 0
    }

    internal val menuItems = arrayListOf<BottomMenu>()
    private val horizontalMargin: Int = com.facebook.litho.a_2.dpToPx(10f, context)
    internal var pendingArguments: Bundle? = null
    internal val pendingActions = linkedMapOf<Int, Runnable>()

    /**
     * pendingArguments is set before selectedItemId, so the Bundle is already stored when the
     * selection change notifies the item-selected listener. An itemId that matches no entry,
     * including null, changes nothing.
     */
    internal fun selectMenuItem(itemId: Int?, args: Bundle?) {
        menuItems.forEach {
            if (it.itemId == itemId) {
                pendingArguments = args
                selectedItemId = it.itemId
            }
        }
    }

    /**
     * If the item is already selected, the action runs at once. Otherwise, for a known item, its
     * badge is coloured with uiErr and the action replaces any earlier one queued for that id.
     * Unknown ids are ignored.
     */
    internal fun setBadgeForItem(action: Runnable, itemId: Int) {
        if (selectedItemId == itemId) {
            action.run()
        }
        else {
            menuItems.find { it.itemId == itemId }?.let {
                getOrCreateBadge(itemId).backgroundColor = ContextCompat.getColor(context, R.color.uiErr)
                pendingActions[it.itemId] = action
            }
        }
    }

    fun getMenuItemsCoordinates(): Map<Int, Triple<Int, Int, Float>> {
        val itemsCoordinate = mutableMapOf<Int, Triple<Int, Int, Float>>()
        menuClickListener?.let {
            // With an empty menuItems the loop below never runs, so there is no division by zero.
            val menuSize = menuItems.size
            val translationY = it.coordinates.second
            menuItems.forEachIndexed { index, item ->
                val itemWidth = (width - horizontalMargin * 2) / menuSize
                val x = itemWidth / 2 + (index * itemWidth + horizontalMargin)
                // The listener's second coordinate shifts every item's y by the same amount before
                // it is truncated to Int.
                val y = (height / 2) + translationY
                val radius = (height / 2) + horizontalMargin
                itemsCoordinate[item.itemId] = Triple(x, y.toInt(), radius.toFloat())
            }
        }
        return itemsCoordinate
    }

    private var menuClickListener: MenuClickListener? = null
    fun setMenuClickListener(listener: MenuClickListener) {
        menuClickListener = listener
        // Selection events go through a MenuItemSelectedListener built from the listener and this
        // view.
        setOnNavigationItemSelectedListener(MenuItemSelectedListener(listener, this))
    }
}
