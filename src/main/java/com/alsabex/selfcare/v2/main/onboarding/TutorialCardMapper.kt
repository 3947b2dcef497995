/*
 * Converts a tutorial card component's data into a TutorialSlide. It parses the background colour
 * string and maps each button's action name to a slide action while keeping the button keys. Each
 * new slide's last flag starts as false.
 */
package com.alsabex.selfcare.v2.main.onboarding

import android.graphics.Color
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TutorialCardComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.etc.QuiltButton

internal object TutorialCardMapper {
  operator fun invoke(component: TutorialCardComponent) =
    component
      .data!!
      .let {
        TutorialSlide(
          Color.parseColor(it.backgroundColor),
          it.title,
          it.description,
          it.image,
          it.buttons?.mapValues { toAction(it.value) } ?: emptyMap(),
          false
        )
      }

  /**
   * Matching is exact and case-sensitive, so any other string, such as "Next", becomes
   * Unsupported.
   */
  private fun toAction(value: QuiltButton) =
    when (value.action) {
      "skip" -> TutorialSlide.Action.Skip(value.title)
      "back" -> TutorialSlide.Action.Back(value.title)
      "next" -> TutorialSlide.Action.Next(value.title)
      else -> TutorialSlide.Action.Unsupported
    }
}
