package com.alsabex.api.model.account

import java.io.Serializable

/**
 * A component of a data screen page (group, card or event): its display style and deep link. The
 * feed gives the children of an untitled group their group's style.
 */
open class DataScreenModel(var mDataScreenStyle: DataScreenStyle, val mDeeplink: String?) : Serializable
