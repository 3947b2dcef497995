package com.alsabex.selfcare.noncircles.ui.discover.adapter.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One event card of the discover feed: what the card shows (title, category, date, time,
 * location, likes, price, button text) and where its links lead.
 */
data class DiscoverEventItem(
    val id: String?,
    val type: String?,
    val category: String?,
    val image: String?,
    val deeplink: String?,
    val cta: String?,
    val date: String?,
    val time: String?,
    val location: String?,
    var likes: Int,
    var isLiked: Boolean,
    val deeplinkEvent: String?,
    val distance: String?,
    val description: String?,
    val ampliPrice: String?,
    val canCheckIn: Boolean,
    val isCheckedIn: Boolean,
    val useCta: String?
) : Parcelable {

    /** A curated event card: its map pin's link and text go to deeplinkEvent and description, its title to cta. */
    constructor(
        id: String?, type: String?, image: String?, deeplink: String?, articleId: String?, location: String?,
        date: String?, time: String?, category: String?, filterId: Int, showOnMap: Boolean, mapDeeplink: String?,
        title: String?, latitude: Double, longitude: Double, mapContent: String?, price: String?,
        isLiked: Boolean, isNew: Boolean, useCta: String?
    ) : this(id, type, category, image, deeplink, title, date, time, location, 0, isLiked, mapDeeplink, null,
        mapContent, price, false, false, useCta)

    // The card's texts and links under the names the adapters read them by.
    val title get() = cta
    val subtitle get() = date
    val tag get() = category
    val imageUrl get() = image
    val imageBg get() = image
    val link get() = deeplink
    val deepLink get() = deeplink
    val actionUrl get() = deeplinkEvent
    val dateString get() = date
    var likeCount
        get() = likes
        set(value) { likes = value }
    val liked get() = isLiked
    // Readings of the callers: the liked list's bottom line is the venue, the
    // mini card's detail line the time, and its action label the call-to-action text.
    val bottomText get() = location.orEmpty()
    val details get() = time
    val actionDescription get() = useCta.orEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(id, type, category, image, deeplink, cta, date, time, location).forEach(dest::writeString)
        dest.writeInt(likes)
        dest.writeInt(if (isLiked) 1 else 0)
        listOf(deeplinkEvent, distance, description, ampliPrice).forEach(dest::writeString)
        dest.writeInt(if (canCheckIn) 1 else 0)
        dest.writeInt(if (isCheckedIn) 1 else 0)
        dest.writeString(useCta)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverEventItem> {
            override fun createFromParcel(p: Parcel) = DiscoverEventItem(
                p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                p.readString(), p.readString(), p.readString(), p.readInt(), p.readInt() == 1, p.readString(),
                p.readString(), p.readString(), p.readString(), p.readInt() == 1, p.readInt() == 1, p.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<DiscoverEventItem>(size)
        }
    }
}
