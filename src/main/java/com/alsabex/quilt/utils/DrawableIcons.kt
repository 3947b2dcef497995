/*
 * Maps five icon names to drawable resource ids; looking up a name not in the map yields null.
 */
package com.alsabex.quilt.utils

import com.kddi.kdla.jp.R

object DrawableIcons {

    val iconIds = mapOf(
        "ic_edit" to R.drawable.ic_edit,
        "ic_info" to R.drawable.ic_info,
        "ic_info_black" to R.drawable.ic_info_black,
        "ic_status_active" to R.drawable.ic_status_active,
        "ic_status_inactive" to R.drawable.ic_status_inactive,
    )
}
