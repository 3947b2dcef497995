/*
 * Maps each widget kind to its string key, such as bottom-sticky.
 */
package com.alsabex.selfcare.v2.quiltEnums

enum class QuiltWidgets(val widgets: String?) {

    PAGE_TOOL_BAR("page-navigation-bar"),
    LIST("list"),
    BOTTOM_STICKY("bottom-sticky")
}
