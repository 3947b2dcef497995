/*
 * Defines the base section of the weekly pack discover data, a type tag plus optional action
 * buttons, and its Parcel format. The base writes the type and then a null flag, a count and the
 * ActionItem entries. Each ActionItem writes its BaseButton, which writes a title and a
 * Java-serialized BaseAction. Subclasses write their own fields first and then call
 * super.writeToParcel. Their creators read those fields before calling readBaseFrom, which reuses
 * the base creator on the rest of the stream.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.cards.mapping.CardActionMapper
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.google.gson.annotations.SerializedName

/**
 * Because of these defaults, a subclass built only from its own fields starts with type unknown
 * and no actions until readBaseFrom overwrites them.
 */
open class WeeklyPackDiscoverDataContainer(
        @SerializedName("type") private var type: String = "unknown",
        @SerializedName("actions") var actions: List<ActionItem>? = null
) : Parcelable {

    /**
     * Reads only the base fields, so anything rebuilt through this creator is a plain
     * WeeklyPackDiscoverDataContainer, whatever subclass wrote it.
     */
    class WeeklyPackDiscoverDataContainerCreator : Parcelable.Creator<WeeklyPackDiscoverDataContainer> {
        public override fun createFromParcel(source: Parcel): WeeklyPackDiscoverDataContainer {
            val type = source.readString()
            var actions: ArrayList<ActionItem>?
            if (source.readInt() == 0) {
                actions = null
            } else {
                val actionsCount = source.readInt()
                actions = ArrayList(actionsCount)
                for (i in 0 until actionsCount) {
                    val actionItem = ActionItem.CREATOR.createFromParcel(source)
                    actions.add(actionItem)
                }
            }

            return WeeklyPackDiscoverDataContainer(type, actions)
        }

        public override fun newArray(size: Int): Array<WeeklyPackDiscoverDataContainer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Final so that every subclass reports 0, which means no file descriptors are in the contents.
     */
    final override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Read once, so the null check holds for the writes below.
        val actions = actions
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            for (actionItem in actions) {
                actionItem.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Reads back the type and actions that writeToParcel wrote, for a subclass whose creator
     * builds it without them.
     */
    protected fun readBaseFrom(parcel: Parcel) {
        // Reads from the current read position, so it must be called only after the subclass has
        // read all its own fields. This matches writeToParcel, which writes the base fields last.
        val base = CREATOR.createFromParcel(parcel)
        type = base.type
        actions = base.actions
    }

    data class ActionItem(@SerializedName("button") val baseButton: BaseButton) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        class ActionItemCreator : Parcelable.Creator<ActionItem> {
            override fun createFromParcel(parcel: Parcel): ActionItem {
                val baseButton = BaseButton.CREATOR.createFromParcel(parcel)

                return ActionItem(baseButton)
            }

            override fun newArray(size: Int): Array<ActionItem?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            baseButton.writeToParcel(parcel, flags)
        }

        data class BaseButton(
                @SerializedName("title") val title: String,
                @SerializedName("action") val action: BaseAction
        ) : Parcelable {
            /**
             * Derived on every access from action through CardActionMapper. It is not stored, so
             * it is never parcelled and needs no reading back.
             */
            val cardAction: CardAction
                get() = CardActionMapper.toCardAction(action)

            override fun describeContents(): Int {
                return 0
            }

            class BaseButtonCreator : Parcelable.Creator<BaseButton> {
                override fun createFromParcel(parcel: Parcel): BaseButton {
                    val title = parcel.readString()
                    // BaseAction travels by Java serialization, and the cast expects the stream to
                    // hold the BaseAction that writeToParcel wrote.
                    val action = parcel.readSerializable() as BaseAction

                    return BaseButton(title, action)
                }

                override fun newArray(size: Int): Array<BaseButton?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeSerializable(action)
            }

            companion object {
                @SuppressLint("ParcelCreator")
                @JvmField
                val CREATOR: Parcelable.Creator<BaseButton> = BaseButtonCreator()
            }
        }

        companion object {
            @SuppressLint("ParcelCreator")
            @JvmField
            val CREATOR: Parcelable.Creator<ActionItem> = ActionItemCreator()
        }
    }

    companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<WeeklyPackDiscoverDataContainer> = WeeklyPackDiscoverDataContainerCreator()
    }
}
