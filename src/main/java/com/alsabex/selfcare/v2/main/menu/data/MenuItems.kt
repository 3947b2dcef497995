/*
 * Defines the fixed set of bottom-navigation entries as enum constants, each bundling a sort
 * order, a view id, a title string resource, inactive and active icon drawables and a widget
 * identifier string. Every constant shares one toolbar menu layout.
 */
package com.alsabex.selfcare.v2.main.menu.data

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.kddi.kdla.jp.R

enum class MenuItems(
    val order: Int,
    val itemId: Int,
    @StringRes val titleId: Int,
    @DrawableRes val iconImage: Int,
    @DrawableRes val iconActiveImage: Int,
    val widgetId: String
) {
    HOME_ITEM(0, R.id.home_menu_item,
        R.string.home_bottom_navigation_item,
        R.drawable.ic_menu_home,
        R.drawable.ic_menu_home,
        "72d5ecf1-6155-46e6-8b58-5864cb5f308f"),

    MANAGE_SUBSCRIPTIONS_ITEM(2, R.id.subscriptions_menu_item,
        R.string.subscriptions_bottom_navigation_item,
        R.drawable.ic_menu_subscriptions,
        R.drawable.ic_menu_subscriptions_notif,
        "00000000-0000-0000-0000-000000000000"),

    EXPLORE_ITEM(3, R.id.explore_menu_item,
        R.string.explore_bottom_navigation_item,
        R.drawable.ic_menu_explore,
        R.drawable.ic_menu_explore,
        "00000000-0000-0000-0000-000000000000"),

    SHOP_ITEM(4, R.id.shop_menu_item,
        R.string.shop_bottom_navigation_item,
        R.drawable.ic_menu_shop,
        R.drawable.ic_menu_shop_notif,
        "24200b7c-ff6f-4eb5-84f4-46daf76ff66d");

    /**
     * Declared in the body rather than the constructor, so every constant gets this same layout
     * and it cannot differ per entry.
     */
    @LayoutRes
    val menuLayoutRes = R.layout.toolbar_menu_standard
}
