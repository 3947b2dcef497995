package app.circles.question

import android.text.Layout
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.b3_2
import com.facebook.litho.g3_2
import com.facebook.litho.h_2
import com.facebook.litho.l_2
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.kddi.kdla.jp.R
import ui.text.CirclesNotoBoldText
import ui.text.CirclesNotoItalicText
import java.util.BitSet

/**
 * Renders the question title in bold and, only when a subtitle has visible text, an italic line
 * under it. All three props are lateinit, so rendering before they are set throws
 * UninitializedPropertyAccessException.
 */
class CirclesQuestionComponent : g3_2("CirclesQuestion") {

	@field:ki.a_2(type = 13)
	@field:ki.b_2(resType = ResType.NONE)
	lateinit var questionId: String

	@field:ki.a_2(type = 13)
	@field:ki.b_2(resType = ResType.NONE)
	lateinit var subtitle: String

	@field:ki.a_2(type = 13)
	@field:ki.b_2(resType = ResType.NONE)
	lateinit var title: String

	override fun w0(context: l_2): Component {
		val question = ::title.get()
		val subtitle = ::subtitle.get()

		val component: h_2.a_2 = h_2.v0(context)
			.h(::questionId.get()) as h_2.a_2

		component.d.X = YogaJustify.FLEX_START
		component.d.Q = YogaAlign.CENTER

		component
			.k(YogaEdge.TOP, R.dimen.mp_standard)

		val boldText = CirclesNotoBoldText.create3(context).component
		boldText.fontSize = 13.0f
		boldText.colorRes = R.color.black
		boldText.text = question
		boldText.alignment = Layout.Alignment.ALIGN_NORMAL
		val row = b3_2.v0(context)
		row.n(boldText)
		component.n(row)

		// A blank subtitle such as "  " is skipped like an empty one, so no italic line or top
		// spacing is added.
		if (!subtitle.isNullOrBlank()) {
			val italicBuilder = CirclesNotoItalicText.Builder(context, CirclesNotoItalicText())
			italicBuilder.j(YogaEdge.TOP, R.dimen.mp_quarter)
			val italicText = italicBuilder.component
			italicText.fontSize = 13.0f
			italicText.text = subtitle
			italicText.alignment = Layout.Alignment.ALIGN_NORMAL
			component.o(italicText)
		}

		return component.d
	}

	class Builder(
		context: l_2,
		val component: CirclesQuestionComponent
	) : Component.a_2(context, 0, 0, component) {
		/**
		 * Must hold exactly three names, matching the BitSet size and the count of 3 checked in
		 * c().
		 */
		val names: Array<String> =
			arrayOf("id", "subtitle", "title")
		val setFlags: BitSet = BitSet(3)

		init {
			setFlags.clear()
		}

		override fun c(): Component {
			// verifies that all three required props were set
			Component.a_2.d(3, setFlags, names)
			return component
		}

		override fun g(): Component.a_2 {
			return this
		}

	}


}
