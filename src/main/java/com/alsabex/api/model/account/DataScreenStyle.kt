package com.alsabex.api.model.account

/** How a data screen component is shown, from its "style"; discover and epicinvite are the feed's own rows. */
enum class DataScreenStyle { none, big, small, fullscreen, discover, epicinvite }
