/*
 * Pairs one onboarding guide with the spot it highlights (center x, y and radius of the cleared
 * circle) and a mutable wasShown flag that the guides dialog sets to move from step to step.
 */
package com.alsabex.selfcare.v2.main.onboarding.model.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.v2.main.onboarding.data.OnBoardingGuide

data class OnBoardingGuideItem(
    val guide: OnBoardingGuide,
    val x: Float,
    val y: Float,
    val radius: Float,
    var wasShown: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Order is guide name, x, y, radius, then the flag as 1 or 0; the creator must read in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        guide.writeToParcel(out, flags)
        out.writeFloat(x)
        out.writeFloat(y)
        out.writeFloat(radius)
        out.writeInt(if(wasShown) 1 else 0)
    }

    class OnBoardingGuideItemCreator : Parcelable.Creator<OnBoardingGuideItem> {
        /**
         * Kotlin evaluates arguments left to right, so the three readFloat calls fill x, y and
         * radius in turn.
         */
        override fun createFromParcel(parcel: Parcel): OnBoardingGuideItem =
            OnBoardingGuideItem(
                OnBoardingGuide.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<out OnBoardingGuideItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingGuideItem> = OnBoardingGuideItemCreator()
    }

}
