/*
 * Holds the weekly pack dashboard payload (its title, login streak, redemption history and
 * component sections) and flattens it into a Parcel. writeToParcel and the creator walk the fields
 * in the same order: the title, then the login streak inline, then each list as a 0 or 1 presence
 * flag followed by a count and the elements. Redemption items are written inline and read back as
 * DailyPackItem. Components go through writeParcelable, so each one keeps its concrete subclass.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WeeklyPackDashboardResponse(
        @SerializedName("title") val title: String,
        @SerializedName("loginStreak") private val loginStreak: LoginStreak,
        @SerializedName("redemptionsHistory") val redemptionsHistory: List<DailyPackItem>?,
        @SerializedName("components") val components: List<WeeklyPackDiscoverDataContainer>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    class WeeklyPackDashboardResponseCreator : Parcelable.Creator<WeeklyPackDashboardResponse> {
        override fun createFromParcel(parcel: Parcel): WeeklyPackDashboardResponse {
            val title = parcel.readString()
            // No presence flag comes before the streak, because writeToParcel always writes it
            // directly.
            val loginStreak = LoginStreak.CREATOR.createFromParcel(parcel)

            var dailyPackItems: ArrayList<DailyPackItem>? = null
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                dailyPackItems = ArrayList(count)
                for (i in 0 until count) {
                    dailyPackItems.add(DailyPackItem.CREATOR.createFromParcel(parcel))
                }
            }

            var componentContainers: ArrayList<WeeklyPackDiscoverDataContainer>? = null
            if (parcel.readInt() != 0) {
                val containersCount = parcel.readInt()
                componentContainers = ArrayList(containersCount)
                for (i in 0 until containersCount) {
                    // readParcelable reads the class name that writeParcelable stored and looks up
                    // that class's CREATOR, so a MovieContainer comes back as a MovieContainer
                    // rather than as the base container.
                    componentContainers.add(parcel.readParcelable(WeeklyPackDashboardResponse::class.java.classLoader))
                }
            }

            return WeeklyPackDashboardResponse(title, loginStreak, dailyPackItems, componentContainers)
        }

        override fun newArray(size: Int): Array<WeeklyPackDashboardResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        loginStreak.writeToParcel(parcel, flags)
        if (redemptionsHistory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(redemptionsHistory.size)
            for (dailyPackItem in redemptionsHistory) {
                dailyPackItem.writeToParcel(parcel, flags)
            }
        }
        if (components == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(components.size)
            for (componentContainer in components) {
                parcel.writeParcelable(componentContainer, flags)
            }
        }
    }

    /**
     * Two responses are equal when all four fields are equal. The lists compare element by
     * element, so component equality rests on each container's own equals.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is WeeklyPackDashboardResponse) return false

        if (title != o.title) return false
        if (loginStreak != o.loginStreak) return false
        if (redemptionsHistory != o.redemptionsHistory) return false
        if (components != o.components) return false

        return true
    }

    /**
     * Combines the same four fields as equals with the usual 31 multiplier and counts a null list
     * as 0, so equal responses give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + loginStreak.hashCode()
        result = 31 * result + (redemptionsHistory?.hashCode() ?: 0)
        result = 31 * result + (components?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeeklyPackDashboardResponse(title=$title, loginStreak=$loginStreak, dailyPackItems=$redemptionsHistory, componentContainers=$components)"
    }

    /**
     * JvmField exposes CREATOR as a static field, which is where Parcel looks for it when it
     * rebuilds the class by name.
     */
    companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<WeeklyPackDashboardResponse> = WeeklyPackDashboardResponseCreator()
    }
}
