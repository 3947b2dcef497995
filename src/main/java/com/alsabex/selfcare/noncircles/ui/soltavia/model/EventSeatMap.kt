/*
 * Describes a seat map read from JSON by Gson: an optional image, a mode string, and a list of
 * price categories, each with a price and its seat levels. EventSeatMap, SeatSectionList and
 * SeatLevel each implement Parcelable. Each writes its fields in a fixed order and reads them back
 * in the same order through its Creator. Lists are written as an int size followed by each
 * element. Outer writers call the inner writers, so a whole tree goes into one Parcel, and Price
 * is parcelled through its own CREATOR.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventSeatMap(
    @field:SerializedName("image_url")
    val seatMapImage : String?,

    @field:SerializedName("mode")
    val mode : String,

    @field:SerializedName("seat_section_list")
    val seatSectionList : List<SeatSectionList>

) : Parcelable {

    /**
     * One price category, holding an alias, a price and the seat levels under it.
     */
    data class SeatSectionList(

        @field:SerializedName("price_cat_alias")
        val priceCatAlias: String,

        @field:SerializedName("price_cat_amount")
        val price: Price,

        @field:SerializedName("seat_level")
        val seatLevelList: List<SeatLevel>

    ) : Parcelable {

        /**
         * seatLevelAlias, seatEntrance and price are private, but they are still parcelled and
         * still take part in the generated equals, hashCode and toString.
         */
        data class SeatLevel(

            @field:SerializedName("seat_level_alias")
            private val seatLevelAlias: String,

            @field:SerializedName("seat_section_id")
            val seatSectionId: String,

            @field:SerializedName("seat_section_alias")
            val seatSectionAlias: String,

            @field:SerializedName("seat_section_type")
            val seatSectionType: String,

            @field:SerializedName("seat_entrance")
            private val seatEntrance: String,

            @field:SerializedName("seat_color")
            val seatColor: String,

            @field:SerializedName("price_category_id")
            val priceCatId: String,

            @field:SerializedName("price")
            private val price: Price

        ) : Parcelable {

            class SeatLevelCreator : Parcelable.Creator<SeatLevel> {
                override fun createFromParcel(parcel: Parcel): SeatLevel {
                    // Kotlin evaluates named arguments in the order they are written, so these
                    // reads run top to bottom and must match writeToParcel. Every string is
                    // non-null, so a null read throws through !!.
                    return SeatLevel(
                        seatLevelAlias = parcel.readString()!!,
                        seatSectionId = parcel.readString()!!,
                        seatSectionAlias = parcel.readString()!!,
                        seatSectionType = parcel.readString()!!,
                        seatEntrance = parcel.readString()!!,
                        seatColor = parcel.readString()!!,
                        priceCatId = parcel.readString()!!,
                        price = Price.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<SeatLevel?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Price comes last, after seven strings, matching SeatLevelCreator.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(seatLevelAlias)
                out.writeString(seatSectionId)
                out.writeString(seatSectionAlias)
                out.writeString(seatSectionType)
                out.writeString(seatEntrance)
                out.writeString(seatColor)
                out.writeString(priceCatId)
                price.writeToParcel(out, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SeatLevel> = SeatLevelCreator()
            }
        }

        class SeatSectionListCreator : Parcelable.Creator<SeatSectionList> {
            override fun createFromParcel(parcel: Parcel): SeatSectionList {

                // MutableList(n) runs the lambda n times in index order, so it reads exactly the
                // number of SeatLevel records that writeToParcel counted. A count of 0 gives an
                // empty list. The alias is read before the price.
                return SeatSectionList(
                    priceCatAlias = parcel.readString()!!,
                    price = Price.CREATOR.createFromParcel(parcel),
                    seatLevelList = MutableList(parcel.readInt()) { SeatLevel.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<SeatSectionList?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(priceCatAlias)
            price.writeToParcel(out, flags)
            // Writing the size before the elements tells the creator how many SeatLevel records to
            // read.
            out.writeInt(seatLevelList.size)
            seatLevelList.forEach { it.writeToParcel(out, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SeatSectionList> = SeatSectionListCreator()
        }
    }

    class EventSeatMapCreator : Parcelable.Creator<EventSeatMap> {
        override fun createFromParcel(parcel: Parcel): EventSeatMap {
            // Only seatMapImage may be null. The section list is rebuilt as a MutableList exposed
            // as a List, and each section reads its own nested levels.
            return EventSeatMap(
                    seatMapImage = parcel.readString(),
                    mode = parcel.readString()!!,
                    seatSectionList = MutableList(parcel.readInt()) {EventSeatMap.SeatSectionList.CREATOR.createFromParcel(parcel)}
            )
        }

        override fun newArray(size: Int): Array<EventSeatMap?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(seatMapImage)
        out.writeString(mode)
        out.writeInt(seatSectionList.size)
        // Each section writes its price and seat levels in turn, so the Parcel holds the full tree
        // depth-first.
        seatSectionList.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventSeatMap> = EventSeatMapCreator()
    }
}
