/*
 * Holds a tutorial button's title and optional action parsed by Gson, and flattens both the button
 * and its nested action wrapper into a Parcel. Each nullable part is preceded by an int flag, 0
 * for absent and 1 for present. Each creator reads fields back in the order its writeToParcel
 * wrote them.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data class to store Tutorial button.
 * @property title: text to display on the button.
 *
 */
data class TutorialButton(
        @SerializedName("title") val title: String,
        @SerializedName("action") private val actionType: ActionType?
) : Parcelable {

    /**
     * Unwraps the nested action object; null when either the wrapper or its type is missing.
     */
    val action: Action? get() = actionType?.type

    enum class Action(val key: String) {
        NEXT("next"),
        QUIT("quit"),
        UNKNOWN("")
    }

    data class ActionType(
            @SerializedName("type") val type: Action?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Inner flag for the enum itself; the value is stored by constant name, so the reader
            // uses valueOf and throws on an unknown name.
            if (type == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(type.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionType> = ActionTypeCreator()
        }

        class ActionTypeCreator : Parcelable.Creator<ActionType> {
            override fun createFromParcel(parcel: Parcel): ActionType {
                return ActionType(
                        if (parcel.readInt() == 0) null else Action.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<out ActionType?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TutorialButtonCreator : Parcelable.Creator<TutorialButton> {
        override fun createFromParcel(parcel: Parcel): TutorialButton {
            return TutorialButton(
                    title = parcel.readString()!!,
                    actionType = if (parcel.readInt() == 0) null else ActionType.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<out TutorialButton?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // Outer flag for the wrapper, written before the wrapper's own flag, so a button with
        // action NEXT lays out title, 1, 1, "NEXT", while a missing wrapper leaves only title, 0.
        if (actionType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            actionType.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialButton> = TutorialButtonCreator()
    }
}
