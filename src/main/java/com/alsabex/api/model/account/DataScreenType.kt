package com.alsabex.api.model.account

/** The kind of a data screen component, from its "type". */
enum class DataScreenType { group, card, event }
