/*
 * Litho layout spec for a free-text answer box. onCreateLayout builds a multiline edit text and
 * wires its text changes to the generated CirclesTextArea handler. That handler calls
 * onTextChangeEvent, which passes the text to the view model's addAnswerItem under this
 * component's id and parent id. The props id, lenFilter, viewModel and parentId must all be given
 * when the component is created.
 */
package app.nps.component

import android.content.res.ColorStateList
import android.text.InputFilter
import androidx.core.view.GravityCompat
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.FromEvent
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.OnEvent
import com.facebook.litho.annotations.Prop
import com.facebook.yoga.YogaEdge
import com.kddi.kdla.jp.R
import fonts.FontLoader
import widget.EditTextComponent
import widget.TextChangeEvent

@LayoutSpec
class CirclesTextAreaSpec {
    companion object {

        /**
         * Runs on each text-change event, so the view model receives the text carried by every
         * edit rather than only a final value.
         */
        @OnEvent(TextChangeEvent::class)
        internal fun onTextChangeEvent(c: ComponentContext,
                                       @Prop id: String,
                                       @Prop viewModel: NpsViewModel,
                                       @Prop parentId: String,
                                       @FromEvent text: String) {

            viewModel.addAnswerItem(id, parentId, text)
        }

        @OnCreateLayout
        internal fun onCreateLayout(c: ComponentContext,
                                    @Prop id: String,
                                    @Prop lenFilter: InputFilter): Component {

            // Keying by id gives each answer box its own identity in the tree, and the empty
            // initial text means nothing is prefilled.
            val d = EditTextComponent.create(c)
                    .key(id)
                    .initialText("")
                    .textColorStateList(ColorStateList.valueOf(c.androidContext.resources.getColor(R.color.circlesBlackLight)))
                    .marginRes(YogaEdge.TOP, R.dimen.mp_half)

            d.multiline(true)

            // The box grows from six to at most ten lines, and the caller-supplied lenFilter
            // limits what can be typed.
            d.minLines(6)

            d.maxLines(10)

            d.inputFilter(lenFilter)

            d.paddingRes(YogaEdge.ALL, R.dimen.mp_quarter)
                    .backgroundRes(R.drawable.nps_edit_text_bg)
                    .typeface(FontLoader.getFont(R.font.roboto, c.androidContext))
                    .gravity(GravityCompat.START)
                    .textChangedEventHandler(CirclesTextArea.onTextChangeEvent(c))
                    .hintColorStateList(ColorStateList.valueOf(c.androidContext.getColor(R.color.circlesPrimary)))
                    .inputType(1)

            return d.build()
        }

    }

}
