/*
 * Records one-time user guide states as boolean flags in the "user_guide" store and exposes two
 * LiveData fields for observers.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.prefs.SharedPrefsStore

class UserGuidePreferences(context: Context) :
    SharedPrefsStore(context, "user_guide", false) {

    /**
     * Starts with no value and is not written by this class.
     */
    val isDailyPackAutoVisible = MutableLiveData<Boolean?>()

    /** Posted when a guide's visited flag changes (the discover landing marks itself visited). */
    val guideDataUpdated = MutableLiveData<Boolean>()

    /**
     * Each mark or hide method only writes a flag; none of them reads the flag back here.
     */
    fun markMovieDetailsDialogShown(){
        putBoolean("movie_details_save_button_dialog_shown",true)
    }

    fun hideBillPageRevampBadge() {
        putBoolean(" bill_page_revamp_badge_show",false)
    }
    fun hideCustomizeUpgradeBadge() {
        putBoolean("customize_upgrade_badge_show",false)
    }
    fun hideGoldenBadge() {
        putBoolean(" golden_badge_show",false)
    }
}
