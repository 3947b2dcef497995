/*
 * Defines the two bottom-navigation entries of the Discover screen. Each entry carries its sort
 * order, menu item id, title, normal and active icons, and a widget id string. Entries are
 * parcelled by enum name only, so only the name has to survive the round trip.
 */
package com.alsabex.selfcare.noncircles.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.kddi.kdla.jp.R

/**
 * The order value is stored explicitly rather than taken from ordinal, so reordering the entries
 * does not change it.
 */
enum class DiscoverMenuItems(val order: Int,
                               @IdRes val itemId: Int,
                               @StringRes val titleId: Int,
                               @DrawableRes val iconImage: Int,
                               @DrawableRes val iconActiveImage: Int,
                               val widgetId: String) : Parcelable {

    HOME_ITEM(0, R.id.ncl_home_menu_item, R.string.taday_bottom_navigation_item, R.drawable.ic_menu_discover, R.drawable.ic_menu_discover_notif, "72d5ecf1-6155-46e6-8b58-5864cb5f308f"),
    BONUS_ITEM(1, R.id.ncl_games_menu_item, R.string.games_bottom_navigation_item, R.drawable.ic_menu_games, R.drawable.ic_menu_games_notif, "388c43a0-2a95-4135-939a-072096951679");

    /**
     * This is the same layout for every entry, since it does not come from a constructor argument.
     */
    val menuLayoutRes: Int = R.layout.toolbar_menu_standard

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the name is written. The resource ids are restored from the enum constant itself,
        // not from the parcel.
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<DiscoverMenuItems> {

            override fun createFromParcel(parcel: Parcel): DiscoverMenuItems {
                // valueOf throws IllegalArgumentException for a name with no matching entry. A
                // parcel written before an entry was renamed therefore fails to restore.
                return valueOf(parcel.readString())
            }

            override fun newArray(size: Int): Array<out DiscoverMenuItems?> {
                return arrayOfNulls(size)
            }
        }
    }
}
