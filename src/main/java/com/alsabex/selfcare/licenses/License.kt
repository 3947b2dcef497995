package com.alsabex.selfcare.licenses

import com.kddi.kdla.jp.R

/**
 * Licenses shown in the app, each with the raw resource that holds its text.
 */
enum class License(private val licenseResId: Int) {
    /**
     * Each entry needs a matching file under res/raw, or the R.raw reference fails to compile.
     */
    APACHE_LICENSE_V2_0(R.raw.apache_license_v2_0),
    MIT_LICENSE_MOCKITO(R.raw.mit_license_mockito),
    MIT_LICENSE_YOUTUBE_PLAYER(R.raw.mit_license_youtube_player),
    BSD_LICENSE_SHIMMER(R.raw.bsd_license_shimmer),
    ADOBE_LICENSE(R.raw.adobe_license);

    /**
     * Returns the raw resource id of the license text.
     */
    fun getLicenseResId() = licenseResId
}
