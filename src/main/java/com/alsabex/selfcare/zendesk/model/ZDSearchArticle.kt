package com.alsabex.selfcare.zendesk.model

/** A help-centre article found by the help search: its id and title. */
data class ZDSearchArticle(val id: Long, val title: String?)
