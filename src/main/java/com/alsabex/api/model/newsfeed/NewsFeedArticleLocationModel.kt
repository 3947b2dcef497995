package com.alsabex.api.model.newsfeed

import java.io.Serializable

/** Where an event is: its address lines, zip code, kind of place, coordinates and whether the address shows. */
class NewsFeedArticleLocationModel(
    val address_line_1: String?,
    val address_line_2: String?,
    val address_line_3: String?,
    val zipcode: String?,
    val ambience: String?,
    val latitude: Double,
    val longitude: Double,
    val showAddress: Boolean
) : Serializable
