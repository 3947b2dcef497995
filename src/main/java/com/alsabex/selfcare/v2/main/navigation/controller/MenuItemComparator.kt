/*
 * Orders menu items ascending by their order field, for sorting the bottom menu.
 */
package com.alsabex.selfcare.v2.main.navigation.controller

import com.alsabex.selfcare.v2.main.menu.data.MenuItems

class MenuItemComparator : Comparator<MenuItems> {
    override fun compare(first: MenuItems, second: MenuItems): Int {
        return first.order.compareTo(second.order)
    }
}
