/*
 * Maps each component kind to its string key, such as tile-image.
 */
package com.alsabex.selfcare.v2.quiltEnums

enum class QuiltComponents(val components: String?) {

    IMAGE("tile-image"),
    DESCRIPTION("tile-description"),
    HTML_TEXT("tile-html-text")
}
