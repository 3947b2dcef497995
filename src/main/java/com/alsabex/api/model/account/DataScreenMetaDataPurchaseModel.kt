/*
 * Purchase details of a data screen item: its title, button text, deep link and price.
 */
package com.alsabex.api.model.account

import java.io.Serializable

class DataScreenMetaDataPurchaseModel(
    val title: String?,
    val buttonTitle: String?,
    val deeplink: String?,
    val price: PriceModel?,
) : Serializable
