/*
 * Holds two page models, one for the feed and one for the main view. The second defaults to null,
 * so callers can pass only the feed.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.api.model.account.UserProfileModel

data class DataScreenDashBoardModel(val mFeedDataScreenPageModel: DataScreenPageModel?,
                                    val mDataScreenPageModel: DataScreenPageModel? = null) : BaseDataModel() {

    private var mProfileModel: UserProfileModel? = null

}
