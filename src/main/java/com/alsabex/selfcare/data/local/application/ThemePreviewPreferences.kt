/*
 * Stores the theme preview image URL and records when it changes.
 */
package com.alsabex.selfcare.data.local.application

import android.text.TextUtils
import app.prefs.SharedPrefsStore
import com.alsabex.selfcare.AmApplication

class ThemePreviewPreferences(amApplication: AmApplication) :
    SharedPrefsStore(amApplication, "spacial_event_details", false) {

    public fun setThemePreviewImage(image: String?) {
        var previewImageUrl = getRawString("theme_image_preview");
        // The first URL sets no flag. A later different value, including null, sets
        // preview_url_changed, which is not cleared here.
        if (!TextUtils.isEmpty(previewImageUrl) && previewImageUrl != image) {
            putBoolean("preview_url_changed", true);
        }
        commitString("theme_image_preview" , image, false);
    }

}
