package com.alsabex.api.model.account

import java.io.Serializable

/**
 * A component of a data screen page (group, card or event): its display style and deep link. The
 * feed gives the children of an untitled group their group's style.
 */
open class DataScreenModel(var mDataScreenStyle: DataScreenStyle, val mDeeplink: String?) : Serializable {
    /** The component's kind, told by its class; the feed picks a row's view type by it. */
    val mDataScreenType: DataScreenType?
        get() = when (this) {
            is DataScreenGroupModel -> DataScreenType.group
            is DataScreenCardModel -> DataScreenType.card
            is DataScreenEventModel -> DataScreenType.event
            else -> null
        }
}
