/*
 * Lists the left-menu row kinds, each holding its layout resource id. The light and plain settings
 * items and switches each use separate layouts.
 */
package com.alsabex.selfcare.ui.adapter.menu

import com.kddi.kdla.jp.R

    enum class MenuEnum( val layoutId: Int){
        USER(R.layout.list_item_left_menu_user),
        EMPTY(R.layout.list_item_left_menu_empty),
        SETTINGS_ITEM_LIGHT(R.layout.list_item_left_menu_item_settings),
        SETTINGS_ITEM(R.layout.list_item_left_menu_item),
        SETTINGS_ITEM_SWITCH_LIGHT(R.layout.list_item_left_menu_item_settings_switch),
        SETTINGS_ITEM_SWITCH(R.layout.list_item_left_menu_item_switch)
}
