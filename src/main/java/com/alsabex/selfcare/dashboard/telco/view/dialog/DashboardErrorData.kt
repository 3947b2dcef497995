/*
 * Bundles a title, a subtitle and a CardAction so they can be passed through a Parcel. Writing and
 * reading must agree on the order: title, then subtitle, then the CardAction, which is written by
 * its own writeToParcel and read back through CardAction.CREATOR.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

data class DashboardErrorData(val title: String, val subtitle: String, val cardAction: CardAction) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        cardAction.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardErrorData> = DashboardErrorDataCreator()
    }

    class DashboardErrorDataCreator : Parcelable.Creator<DashboardErrorData> {
        /**
         * Kotlin evaluates arguments left to right, so the first readString fills title and the
         * second fills subtitle, matching the write order.
         */
        override fun createFromParcel(source: Parcel): DashboardErrorData =
                DashboardErrorData(source.readString()!!, source.readString()!!, CardAction.CREATOR.createFromParcel(source))

        override fun newArray(size: Int): Array<DashboardErrorData?> = arrayOfNulls(size)

    }
}
