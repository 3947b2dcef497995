/*
 * Describes the action a dashboard card triggers, as a Type plus optional payloads for each kind
 * of action, and lets the whole bundle travel through an Android Parcel. Each payload class writes
 * its fields in a fixed order, and its Creator reads them back in that same order, so the two
 * lists must change together. CardAction.writeToParcel writes the type name, then for each of the
 * six payload slots an int flag (0 absent, 1 present) followed by that payload's fields when
 * present. CardActionCreator reads the same sequence and calls each nested CREATOR directly, so no
 * class name is stored in the parcel.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction

data class CardAction(
    val type: Type = Type.NONE,
    val deepLinkInfo: DeepLinkInfo? = null,
    val shareOnIG: ShareOnIG? = null,
    val redirectionLinkInfo: RedirectionLinkInfo? = null,
    val popupInfo: PopupInfo? = null,
    val popup: PopupInfo? = null,
    val overlayData: OverlayData? = null,
) : Parcelable {
    /**
     * Stored in the parcel by name, so renaming a constant stops older parcels from being read,
     * and valueOf throws IllegalArgumentException for an unknown name.
     */
    enum class Type {
        DEEP_LINK,
        POPUP,
        WEB_VIEW,
        OVERLAY,
        REDIRECTION,
        NONE,
        SHARE_ON_IG
    }

    /**
     * Popup payload of twelve fields, all nullable except enabled, written and read purely by
     * position.
     */
    data class PopupInfo(
        val id: String?,
        val title: String?,
        val subtitle: String?,
        val description: String?,
        val price: String?,
        val image_url: String?,
        val popup_description: String?,
        val popup_subtitle: String?,
        val popup_title: String?,
        val button: BaseAction.Button?,
        val type: String?,
        val enabled: Boolean,
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Order must match createFromParcel exactly: nine strings, the button, the type string,
         * then enabled as an int.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(description)
            out.writeString(price)
            out.writeString(image_url)
            out.writeString(popup_description)
            out.writeString(popup_subtitle)
            out.writeString(popup_title)
            // writeSerializable accepts only a Serializable, so BaseAction.Button is one; a null
            // button is written and read back as null.
            out.writeSerializable(button)
            out.writeString(type)
            // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
            out.writeInt(if (enabled) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PopupInfo> = PopupInfoCreator()
        }

        class PopupInfoCreator : Parcelable.Creator<PopupInfo> {
            /**
             * Arguments mirror writeToParcel's order, and the cast restores the button type from
             * the Serializable that readSerializable returns.
             */
            override fun createFromParcel(parcel: Parcel) =
                PopupInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as BaseAction.Button?,
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            /**
             * Lets the framework allocate a typed array of the requested size, filled with nulls.
             */
            override fun newArray(p0: Int) = arrayOfNulls<PopupInfo>(p0)
        }
    }


    data class DeepLinkInfo(
        val link: String
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(link)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeepLinkInfo> = DeepLinkInfoCreator()
        }

        class DeepLinkInfoCreator : Parcelable.Creator<DeepLinkInfo> {
            /**
             * The !! throws NullPointerException if a null string is read. writeToParcel always
             * writes a non-null link, so this happens only when the read position is out of step.
             */
            override fun createFromParcel(parcel: Parcel) =
                DeepLinkInfo(parcel.readString()!!)

            override fun newArray(p0: Int) = arrayOfNulls<DeepLinkInfo>(p0)
        }
    }

    /**
     * Points to a screen item by an integer id stored as a single int.
     */
    data class RedirectionLinkInfo(
        val screenItemId: Int
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(screenItemId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RedirectionLinkInfo> = RedirectionLinkInfoCreator()
        }

        class RedirectionLinkInfoCreator : Parcelable.Creator<RedirectionLinkInfo> {
            override fun createFromParcel(parcel: Parcel) =
                RedirectionLinkInfo(parcel.readInt())

            override fun newArray(p0: Int) = arrayOfNulls<RedirectionLinkInfo>(p0)
        }
    }

    data class OverlayData(
        val imageUrl: String,
        val deepLink: String,
        val dismissible: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUrl)
            out.writeString(deepLink)
            out.writeInt(if (dismissible) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OverlayData> = OverlayDataCreator()
        }

        class OverlayDataCreator : Parcelable.Creator<OverlayData> {
            /**
             * Both strings are required, and a null read throws at its !!. The final int becomes
             * dismissible, where nonzero means true.
             */
            override fun createFromParcel(parcel: Parcel) =
                OverlayData(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(p0: Int) = arrayOfNulls<OverlayData>(p0)
        }
    }

    data class ShareOnIG(
        val imageUrl: String?,
        val format: String?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUrl)
            out.writeString(format)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShareOnIG> = ShareOnIgCreator()
        }

        class ShareOnIgCreator : Parcelable.Creator<ShareOnIG> {
            /**
             * Both fields are nullable, so null strings round-trip without checks.
             */
            override fun createFromParcel(parcel: Parcel) =
                ShareOnIG(parcel.readString(), parcel.readString())

            override fun newArray(p0: Int) = arrayOfNulls<ShareOnIG>(p0)
        }
    }

    override fun describeContents() = 0

    /**
     * Layout is the type name, then six flag-and-payload pairs in property order. For example, a
     * DEEP_LINK action with only deepLinkInfo writes the name, then 1 and the link, then five 0
     * flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        // The null check smart-casts the val, so the else branch calls writeToParcel without !!.
        if(deepLinkInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deepLinkInfo.writeToParcel(out, flags)
        }
        if(shareOnIG == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shareOnIG.writeToParcel(out, flags)
        }
        if(redirectionLinkInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            redirectionLinkInfo.writeToParcel(out, flags)
        }
        if(popupInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            popupInfo.writeToParcel(out, flags)
        }
        // popup and popupInfo are separate slots of the same type, each with its own flag, so
        // either, both or neither can be present.
        if(popup == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            popup.writeToParcel(out, flags)
        }
        if(overlayData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            overlayData.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardAction> = CardActionCreator()
    }
    class CardActionCreator : Parcelable.Creator<CardAction> {
        /**
         * Constructor arguments are evaluated left to right, which keeps each readInt flag
         * directly before the payload it guards. Reordering them would misalign every later read.
         */
        override fun createFromParcel(parcel: Parcel) : CardAction {
            return CardAction(
                Type.valueOf(parcel.readString()!!),
                if(parcel.readInt() == 0) null else DeepLinkInfo.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else ShareOnIG.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else RedirectionLinkInfo.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PopupInfo.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PopupInfo.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else OverlayData.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(p0: Int) = arrayOfNulls<CardAction>(p0)

    }
}
