/*
 * Lists the onboarding guide steps, each bundling title, message and button string resources with
 * a text alignment and a horizontal offset that defaults to 0. A step is parcelled as its constant
 * name only, and GuideCreator rebuilds it with valueOf, which throws if the name matches no
 * constant.
 */
package com.alsabex.selfcare.v2.main.onboarding.data

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.v2.main.onboarding.model.data.Aligment
import com.kddi.kdla.jp.R

enum class OnBoardingGuide(
    val titleRes: Int,
    val msgRes: Int,
    val btnTextRes: Int,
    val alignment: Aligment,
    val xOffset: Int = 0
) : Parcelable {
    DASHBOARD(
        R.string.lbl_title_v2_onboarding_step1,
        R.string.lbl_msg_v2_onboarding_step1,
        R.string.onboarding_v2_next,
        Aligment.LEFT
    );

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class GuideCreator : Parcelable.Creator<OnBoardingGuide> {
        override fun createFromParcel(parcel: Parcel): OnBoardingGuide = valueOf(parcel.readString())

        override fun newArray(size: Int): Array<out OnBoardingGuide?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingGuide> = GuideCreator()
    }
}
