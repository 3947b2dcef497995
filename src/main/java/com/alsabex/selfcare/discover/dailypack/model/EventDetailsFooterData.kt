/*
 * Holds the optional text and optional button shown as an event details footer and carries both in
 * an Android Parcel. The outer class writes the text, then a flag saying whether a button follows.
 * The button writes its title, its icon, and then its action as a Java serialized object.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import app.cards.mapping.CardActionMapper

data class EventDetailsFooterData(
	val footerText: String?,
	val footerButton: EventDetailsFooterData.FooterButton?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<EventDetailsFooterData> {
		override fun createFromParcel(parcel: Parcel): EventDetailsFooterData {
			return EventDetailsFooterData(
				parcel.readString(),
				if (parcel.readInt() == 0) null else EventDetailsFooterData.FooterButton.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<EventDetailsFooterData?> {
			return arrayOfNulls(size)
		}

	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(footerText)
		if (footerButton == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			footerButton.writeToParcel(out, flags)
		}

	}

	data class FooterButton(
		@SerializedName("title")
		val title: String?,
		@SerializedName("icon")
		val icon: String?,
		@SerializedName("action")
		val action: BaseAction
	) : Parcelable {

		override fun describeContents() = 0

		fun getAction(): CardAction? = CardActionMapper.toCardAction(action)

		companion object CREATOR : Parcelable.Creator<EventDetailsFooterData.FooterButton> {

			override fun createFromParcel(parcel: Parcel): EventDetailsFooterData.FooterButton {
				return EventDetailsFooterData.FooterButton(
					parcel.readString(),
					parcel.readString(),
					parcel.readSerializable() as BaseAction
				)
			}

			override fun newArray(size: Int): Array<EventDetailsFooterData.FooterButton?> {
				return arrayOfNulls(size)
			}

		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(title)
			out.writeString(icon)
			// The action goes through Java serialization rather than field by field, so its
			// reachable object graph is written here and the read side has to cast the result back
			// to BaseAction.
			out.writeSerializable(action)
		}
	}

}
