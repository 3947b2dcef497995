/*
 * The data usage promotion text: two lines, a title and a description.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class PromotionModel(val line1: String?, val line2: String?, val title: String?, val description: String?) : Serializable
