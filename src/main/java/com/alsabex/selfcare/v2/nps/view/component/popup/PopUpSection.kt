package com.alsabex.selfcare.v2.nps.view.component.popup

import android.os.Parcelable
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A pop-up of a survey (its start, unfinished and end pop-ups): its kind, texts, image and footer
 * buttons. Dialogs receive it as a parcelable argument.
 */
@Parcelize
class PopUpSection(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val cardType: CardType = CardType.UNKNOWN,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: Image = Image(),
    @SerializedName("image_data") val imageData: ImageDataHolder? = null,
    @SerializedName("footer") val footer: Footer = Footer()
) : Parcelable {

    @Parcelize
    class Image(@SerializedName("url") val url: String? = null) : Parcelable

    /** The pop-up's image as the Litho image component loads it. */
    @Parcelize
    class ImageDataHolder(@SerializedName("source") val source: String? = null) : Parcelable

    @Parcelize
    class Text(@SerializedName("text") val text: String? = null) : Parcelable

    @Parcelize
    class Footer(
        @SerializedName("primary_button") val primaryButton: Text = Text(),
        @SerializedName("secondary_button") val secondaryButton: Text = Text(),
        @SerializedName("bubble_text") val bubbleText: Text = Text(),
        @SerializedName("action") val action: Text = Text()
    ) : Parcelable
}
