package com.alsabex.commonui.fragments.onboarding.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of the onboarding tutorial: its colour, texts, animation and the buttons it offers,
 * keyed by their place ("primary", "secondary").
 */
@Parcelize
data class TutorialSlide(
    val color: Int,
    val title: String?,
    val content: String?,
    val animationUrl: String?,
    val actions: Map<String, Action>,
    var isLast: Boolean
) : Parcelable {

    /** What a tutorial button does: skip the tutorial, go back to it, or finish it. */
    sealed class Action : Parcelable {
        abstract val text: String?

        @Parcelize
        data class Skip(override val text: String?) : Action()

        @Parcelize
        data class Back(override val text: String?) : Action()

        @Parcelize
        data class Next(override val text: String?) : Action()

        @Parcelize
        object Unsupported : Action() {
            override val text: String? get() = null
        }
    }
}
