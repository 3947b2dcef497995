/*
 * Holds one tutorial page parsed by Gson and moves it through a Parcel. Images travel via
 * writeParcelable, which records their class so readParcelable can rebuild them with this class's
 * loader. The buttons are written inline and rebuilt through the nested creators. Nullable inline
 * parts carry a 0 or 1 flag in front, and reading must follow the write order exactly.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.alsabex.api.model.common.Image

/**
 * Data class to store Tutorial card.
 * @property pageNo: page index.
 * @property backImage: image to display as a background.
 * @property mainImage: main image to display.
 * @property title: title text to display.
 * @property message: message to display.
 * @property primaryButton: primary button.
 * @property secondaryButton: secondary button.
 *
 */
class TutorialCard(
        @SerializedName("page_no") private val pageNo: Int,
        @SerializedName("back_img_uris") val backImage: Image?,
        @SerializedName("main_img_uris") val mainImage: Image,
        @SerializedName("title") val title: String,
        @SerializedName("message") val message: String?,
        @SerializedName("buttons") private val buttons: Buttons?,
) : Parcelable {

    /**
     * Both button getters return null when the whole buttons object is absent; otherwise the
     * primary is always present.
     */
    val primaryButton: TutorialButton? get() = buttons?.primary

    val secondaryButton: TutorialButton? get() = buttons?.secondary

    data class Buttons(
            @SerializedName("primary") val primary: TutorialButton,
            @SerializedName("secondary") val secondary: TutorialButton?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The primary button is written with no flag because it is non-null, so ButtonsCreator
         * reads it first unconditionally; only the secondary gets a presence flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            primary.writeToParcel(out, flags)
            if (secondary == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                secondary.writeToParcel(out, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Buttons> = ButtonsCreator()
        }

        class ButtonsCreator : Parcelable.Creator<Buttons> {
            override fun createFromParcel(parcel: Parcel): Buttons {
                return Buttons(
                        primary = TutorialButton.CREATOR.createFromParcel(parcel),
                        secondary = if (parcel.readInt() == 0) null else TutorialButton.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<out Buttons?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TutorialCardCreator : Parcelable.Creator<TutorialCard> {
        override fun createFromParcel(parcel: Parcel): TutorialCard {
            return TutorialCard(
                    pageNo = parcel.readInt(),
                    backImage = parcel.readParcelable(TutorialCard::class.java.classLoader),
                    mainImage = parcel.readParcelable(TutorialCard::class.java.classLoader)!!,
                    title = parcel.readString()!!,
                    message = parcel.readString(),
                    buttons = if (parcel.readInt() == 0) null else Buttons.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<out TutorialCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pageNo)
        out.writeParcelable(backImage, flags)
        out.writeParcelable(mainImage, flags)
        out.writeString(title)
        out.writeString(message)
        if (buttons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            buttons.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialCard> = TutorialCardCreator()
    }

    /**
     * Compares all six fields, including the private page number, so two cards with identical
     * content on different pages are not equal; Buttons and TutorialButton are data classes and
     * compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TutorialCard) return false
        if (this.pageNo != other.pageNo) return false
        if (this.backImage != other.backImage) return false
        if (this.mainImage != other.mainImage) return false
        if (this.title != other.title) return false
        if (this.message != other.message) return false
        if (this.buttons != other.buttons) return false
        return true
    }

    /**
     * Combines the same six fields as equals with the multiply-by-31 step, so equal cards give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var hash = pageNo.hashCode()
        hash = 31 * hash + (backImage?.hashCode() ?: 0)
        hash = 31 * hash + mainImage.hashCode()
        hash = 31 * hash + (title.hashCode() ?: 0)
        hash = 31 * hash + (message?.hashCode() ?: 0)
        hash = 31 * hash + (buttons?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "TutorialCard(page=${pageNo}, background=${backImage}, image=${mainImage}, title=${title}, message=${message}, buttons=${buttons})"
    }
}
