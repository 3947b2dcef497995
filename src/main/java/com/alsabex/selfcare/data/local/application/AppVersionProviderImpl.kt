/*
 * Reports the app version as a fixed string with its suffix removed.
 */
package com.alsabex.selfcare.data.local.application

import version.VersionProvider
import android.content.Context
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

class AppVersionProviderImpl(private val context: Context) : VersionProvider {

    private val featureFlagDataStore = lazy {
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        FeatureFlagDataStore(context, category)
    }

    override fun getAppVersion(): String {
        // Splitting on the hyphen with limit 0 and taking the first part keeps the text before the
        // hyphen, so "1.42.0-JP" gives "1.42.0".
        return Regex("-").split("1.42.0-JP", 0)[0]
    }
}
