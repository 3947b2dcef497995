/*
 * Builds a Litho layout for one question: a column keyed by the question id, with the title in
 * bold text and, when there is one, a subtitle in italic text below it. Props reach the component
 * through the nested Builder. Each Builder setter writes a field and sets a bit, and build refuses
 * to return the component until all three bits are set. onCreateLayout then reads those same
 * fields when the framework lays the component out.
 */
package app.circles.question

import android.text.Layout
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.annotations.ResType
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.kddi.kdla.jp.R
import ui.text.CirclesNotoBoldText
import ui.text.CirclesNotoItalicText
import java.util.BitSet
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop

class CirclesQuestionComponent : SpecGeneratedComponent("CirclesQuestion") {

	@field:Comparable(type = 13)
	@field:Prop(resType = ResType.NONE)
	lateinit var questionId: String

	@field:Comparable(type = 13)
	@field:Prop(resType = ResType.NONE)
	lateinit var subtitle: String

	@field:Comparable(type = 13)
	@field:Prop(resType = ResType.NONE)
	lateinit var title: String

	override fun onCreateLayout(context: ComponentContext): Component {
		val question = ::title.get()
		val subtitle = ::subtitle.get()

		// The key comes from questionId, so Litho can tell sibling question columns apart. Two
		// questions with the same id would share a key.
		val component: Column.Builder = Column.create(context)
			.key(::questionId.get())

		// In a column the main axis is vertical, so children stack from the top. Centring on the
		// cross axis centres them horizontally.
		component.justifyContent(YogaJustify.FLEX_START)
		component.alignItems(YogaAlign.CENTER)

		component
			.paddingRes(YogaEdge.TOP, R.dimen.mp_standard)

		// The title is wrapped in a Row before it joins the column, while the subtitle is added to
		// the column directly.
		val boldText = CirclesNotoBoldText.create(context).component
		boldText.fontSize = 13.0f
		boldText.colorRes = R.color.black
		boldText.text = question
		boldText.alignment = Layout.Alignment.ALIGN_NORMAL
		val row = Row.create(context)
		row.child(boldText)
		component.child(row)

		// A subtitle that is empty or only whitespace adds no italic node. For example, a subtitle
		// of "  " leaves the column with one child, the title row.
		if (!subtitle.isNullOrBlank()) {
			// The top margin is set on the italic builder, while font size, text and alignment are
			// set on the component it wraps. No colour is set here, unlike the bold title.
			val italicBuilder = CirclesNotoItalicText.Builder(context, CirclesNotoItalicText())
			italicBuilder.marginRes(YogaEdge.TOP, R.dimen.mp_quarter)
			val italicText = italicBuilder.component
			italicText.fontSize = 13.0f
			italicText.text = subtitle
			italicText.alignment = Layout.Alignment.ALIGN_NORMAL
			component.child(italicText)
		}

		return component.build()
	}

	class Builder(
		context: ComponentContext,
		val component: CirclesQuestionComponent
	) : Component.Builder<Builder>(context, 0, 0, component) {
		/**
		 * names[i] labels bit i in setFlags, so this order must match the bit each setter sets.
		 */
		val names: Array<String> =
			arrayOf("id", "subtitle", "title")
		val setFlags: BitSet = BitSet(3)

		init {
			setFlags.clear()
		}

		/**
		 * Calling a setter twice overwrites the value, and its bit simply stays set.
		 */
		fun questionId(questionId: String) = apply { component.questionId = questionId; setFlags.set(0) }

		fun subtitle(subtitle: String) = apply { component.subtitle = subtitle; setFlags.set(1) }

		fun title(title: String) = apply { component.title = title; setFlags.set(2) }

		override fun build(): Component {
			// verifies that all three required props were set
			checkArgs(3, setFlags, names)
			// Returns the same instance the setters wrote into, not a copy.
			return component
		}

		override fun getThis(): Builder {
			return this
		}

		override fun setComponent(component: Component) {}

	}


}
