/*
 * Describes one highlighted area on screen for an onboarding step: its position, a rectangle or
 * circle shape with optional radius, height and width, and a bottom margin. It is passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must handle the same
 * fields in the same order, because a Parcel stores no field names.
 */
package com.alsabex.selfcare.v2.sphere.onboarding.model.data

import android.os.Parcel
import android.os.Parcelable

data class OnBoardingShapeItem(
    val guide: OnBoardingShape,
    val x: Float,
    val y: Float,
    val shape: Shape,
    val radius: Float?,
    val height: Float?,
    val width: Float?,
    val marginBottom: Float
) : Parcelable {
    enum class Shape {
        RECTANGLE,
        CIRCLE
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(guide.name)
            writeFloat(x)
            writeFloat(y)
            writeString(shape.name)
            // Each optional float is written as a 1 or 0 flag, followed by the value only when it
            // is present. For example, radius 12f writes 1 and then 12f, while a null radius
            // writes just 0.
            writeInt(radius?.let { 1 } ?: 0)
            radius?.let { writeFloat(it) }
            writeInt(height?.let { 1 } ?: 0)
            height?.let { writeFloat(it) }
            writeInt(width?.let { 1 } ?: 0)
            width?.let { writeFloat(it) }
            writeFloat(marginBottom)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnBoardingShapeItem> {
        override fun createFromParcel(parcel: Parcel): OnBoardingShapeItem {
            return OnBoardingShapeItem(
                OnBoardingShape.valueOf(parcel.readString()!!),
                parcel.readFloat(),
                parcel.readFloat(),
                Shape.valueOf(parcel.readString()!!),
                parcel.readInt().let { if (it != 0) parcel.readFloat() else null },
                parcel.readInt().let { if (it != 0) parcel.readFloat() else null },
                parcel.readInt().let { if (it != 0) parcel.readFloat() else null },
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<OnBoardingShapeItem?> {
            return arrayOfNulls(size)
        }
    }
}
