/*
 * Holds the display state of one daily pack card, along with a mapper from DailyPackItem and
 * Parcelable support. status is the only mutable field; the adapter flips it when a card is
 * unlocked. writeToParcel writes the fields in constructor order, and CREATOR reads them back in
 * that same order.
 */
package com.alsabex.selfcare.discover.dailypack

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.discover.dailypack.model.DailyPackItem
import mapping.Mapper

class DailyPackChildViewData(
        val itemId: String?,
        val code: String?,
        val header: String,
        val subHeader: String,
        val title: String,
        val imgUrl: String,
        val today: Boolean,
        var status: Status,
        val category: Category
) : Parcelable {

    enum class Status {
        LOCKED, UNLOCKED
    }

    enum class Category {
        GIVEAWAY, REWARD
    }

    /**
     * The write order must match the read order in createFromParcel, and the enums are stored by
     * name so valueOf can restore them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemId)
        out.writeString(code)
        out.writeString(header)
        out.writeString(subHeader)
        out.writeString(title)
        out.writeString(imgUrl)
        // The boolean is stored as 1 or 0, and any non-zero value reads back as true.
        out.writeInt(if (today) 1 else 0)
        out.writeString(status.name)
        out.writeString(category.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    object DailyPackItemMapper : Mapper<DailyPackItem, DailyPackChildViewData> {
        override fun fromItem(item: DailyPackItem): DailyPackChildViewData {
            // A null header or subHeader falls back to a fixed string, and status and category are
            // uppercased so that matching their names ignores case.
            return DailyPackChildViewData(
                    item.id,
                    item.articleId,
                    item.header ?: "ABCD",
                    item.subHeader ?: "ABCD",
                    item.title,
                    item.image,
                    item.isActive,
                    try {
                        // An unrecognised name makes valueOf throw, so the status defaults to
                        // LOCKED.
                        Status.valueOf(item.status?.uppercase() ?: "ABCD")
                    } catch (ex: IllegalArgumentException) {
                        Status.LOCKED
                    },
                    try {
                        Category.valueOf(item.category?.uppercase() ?: "ABCD")
                    } catch (ex: IllegalArgumentException) {
                        // An unrecognised category defaults to REWARD, which makes the first
                        // unlock also send REDEEM.
                        Category.REWARD
                    }
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<DailyPackChildViewData> {

        override fun createFromParcel(parcel: Parcel): DailyPackChildViewData {
            return DailyPackChildViewData(
                    itemId = parcel.readString(),
                    code = parcel.readString(),
                    header = parcel.readString()!!,
                    subHeader = parcel.readString()!!,
                    title = parcel.readString()!!,
                    imgUrl = parcel.readString()!!,
                    today = parcel.readInt() != 0,
                    status = Status.valueOf(parcel.readString()!!),
                    category = Category.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DailyPackChildViewData?> {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return arrayOfNulls(size)
        }
    }
}
