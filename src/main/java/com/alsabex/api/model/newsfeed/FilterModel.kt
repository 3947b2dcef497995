package com.alsabex.api.model.newsfeed

import java.io.Serializable

/** A discover filter: its key, the title shown, its options and the ids chosen beforehand. */
class FilterModel(val name: String, val displayName: String, val mFilterOptionsList: List<FilterOptions>, val preSelected: List<Int>) : Serializable
