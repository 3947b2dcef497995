package nps2

import android.text.InputFilter
import app.circles.question.CirclesQuestionComponent
import app.nps.circles.CirclesRadioGroup
import app.nps.component.CirclesTextArea
import card.FollowUpCard
import card.RadioCard
import card.TextAreaCard
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.widget.ComponentRenderInfo
import com.facebook.litho.widget.RenderInfo
import com.kddi.kdla.jp.R
import survey.SurveyCard
import ui.text.CirclesNotoText

/**
 * A survey card as a row of NpsGroupSection's list: a question over its options or its text area
 * (the answer is filed under the card's id through [viewModel]), or an error card's message.
 */
fun SurveyCard.render(c: ComponentContext, viewModel: NpsViewModel): RenderInfo {
    val component: Component = when (this) {
        is RadioCard -> Column.create(c)
            .child(CirclesQuestionComponent.Builder(c, CirclesQuestionComponent()).questionId(id).title(title).subtitle(subtitle))
            .child(CirclesRadioGroup.Builder(c, CirclesRadioGroup()).viewModel(viewModel).options(options).parentId(id))
            .build()
        is TextAreaCard -> Column.create(c)
            .child(CirclesQuestionComponent.Builder(c, CirclesQuestionComponent()).questionId(id).title(title).subtitle(subtitle))
            .child(CirclesTextArea.create(c).id(id).viewModel(viewModel).parentId(id).lenFilter(InputFilter.LengthFilter(maxLength)))
            .build()
        is FollowUpCard -> CirclesNotoText.create(c).textColorRes(R.color.red).text(message).build()
        else -> Column.create(c).build()
    }
    return ComponentRenderInfo.create().component(component).build()
}
