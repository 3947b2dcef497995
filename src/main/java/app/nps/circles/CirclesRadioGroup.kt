/*
 * Renders a wrapping row of CirclesRadio choices for one question and, when the clicked choice
 * asks for it, a text field below. On first render the options list becomes the state's fields. A
 * click marks only the clicked option as checked, sets expanded from that option's showInput flag
 * and stores the answer in the view model under parentId. Text typed in the field goes to the view
 * model's addAnswerItem. Both events reach dispatchOnEventImpl, which reads the group's props from
 * the handler's dispatcher.
 */
package app.nps.circles

import android.content.res.ColorStateList
import app.model.feedback.ResponsesItem
import app.model.feedback.ValuesItem
import card.RadioCard
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import androidx.core.content.ContextCompat
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.Row
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.StateContainer
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.TextChangedEvent
import com.facebook.litho.widget.TextInput
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import com.kddi.kdla.jp.R
import java.util.BitSet
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop

class CirclesRadioGroup : SpecGeneratedComponent("CirclesRadioGroup") {

    /**
     * Set through the Builder; because it is lateinit, reading it before then throws.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    /**
     * Placed by reference into the state on first render, so checking an option changes these same
     * option objects.
     */
    @Comparable(type = 5)
    @Prop(resType = ResType.NONE)
    @JvmField
    var options = arrayListOf<RadioCard.Option>()

    /**
     * Key under which click answers are stored; it is also passed along with typed answers.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var parentId = ""


    /**
     * Holds whether the text field shows and the options with their checked flags; the list is
     * shared between state containers, not copied.
     */
    class CirclesRadioGroupState : StateContainer() {
        @Comparable(type = 3)
        @JvmField
        var expanded = false

        @Comparable(type = 5)
        @JvmField
        var fields: ArrayList<RadioCard.Option>? = null

        // Update 0 sets the expanded state, update 1 checks the option with the given id.
        override fun applyStateUpdate(update: StateContainer.StateUpdate) {
            when (update.type) {
                0 -> {
                    expanded = update.params!![0] as Boolean
                }
                1 -> {
                    val id = update.params!![0] as String
                    // A null fields list stays null. Every option whose id equals the clicked id
                    // becomes checked, so two options that share an id would both show as checked.
                    fields = fields?.apply {
                        for (i in this) {
                            i.checked = i.id == id
                        }
                    }
                }
            }
        }
    }

    override fun makeShallowCopy(): Component {
        return super.makeShallowCopy() as CirclesRadioGroup
    }

    /**
     * Tells Litho this component keeps state, so createStateContainer and createInitialState are
     * used.
     */
    override fun hasState(): Boolean = true

    override fun createInitialState(context: ComponentContext) {
        (context.scopedComponentInfo.stateContainer as CirclesRadioGroupState).fields = options
    }

    override fun createStateContainer(): StateContainer {
        return CirclesRadioGroupState()
    }

    /**
     * Carries both values into the new container; fields remains the same list object.
     */
    override fun transferState(from: StateContainer, to: StateContainer) {
        (from as CirclesRadioGroupState).apply {
            (to as CirclesRadioGroupState).apply {
                this.expanded = from.expanded
                this.fields = from.fields
            }
        }
    }

    override fun onCreateLayout(c: ComponentContext): Component {
        val state = c.scopedComponentInfo.stateContainer as CirclesRadioGroupState
        // Throws if render runs before createInitialState has filled the state's fields.
        val fields = state.fields!!
        val expanded = state.expanded
        var hint: RadioCard.TextBox? = null
        val row = Row.create(c)
            .alignContent(YogaAlign.FLEX_START)
            .alignItems(YogaAlign.FLEX_START)
            .justifyContent(YogaJustify.FLEX_START)
            .wrap(YogaWrap.WRAP)
        // hint is overwritten on every pass, so the text field uses the last option's hint; with
        // no options it stays null, and the field gets an empty hint and an empty id.
        for (i in fields) {
            hint = i.hint
            val radio = CirclesRadio.Builder(c, CirclesRadio())
            radio.component.value = i.value
            radio.required.set(2)
            // The click handler carries the option's id, value and showInput flag, which
            // dispatchOnEventImpl reads back at positions 1 to 3.
            val clickable = radio.clickHandler(
                newEventHandler<ClickEvent>(
                    CirclesRadioGroup::class.java, "CirclesRadioGroup", c,
                    TYPE_UPDATE_CHECKER,
                    arrayOf<Any?>(c, i.id, i.value, i.showInput)
                )
            )
            clickable.component.checked = i.checked
            clickable.required.set(1)
            clickable.component.radioId = i.id
            clickable.required.set(0)
            // Bits 0, 1 and 2 are all set by now, so CirclesRadio's required-prop check passes.
            row.child(clickable.build())
        }
        val column = Column.create(c)
        column.marginDip(YogaEdge.TOP, 20f)
        column.child(row.build())
        var input: Component.Builder<*>? = null
        // The text field exists only while expanded; otherwise input stays null when it is handed
        // to the column.
        if (expanded) {
            val inputBuilder = TextInput.create(c)
            // A null or blank hint text gives an empty hint.
            inputBuilder.hint(if (hint?.text.isNullOrBlank()) "" else hint!!.text)
            val padded = inputBuilder.paddingRes(YogaEdge.LEFT, R.dimen.mp_quarter)
                .paddingRes(YogaEdge.RIGHT, R.dimen.mp_quarter)
            val extra = hint?.extra
            if (extra != null) {
                padded.inputFilter(extra)
            }
            // Passes the hint id, or an empty id when there is no hint, as the answer item id for
            // typed text.
            padded.textChangedEventHandler(newEventHandler<TextChangedEvent>(
                CirclesRadioGroup::class.java, "CirclesRadioGroup", c,
                UPDATE_ANSWER,
                arrayOf<Any?>(c, hint?.id ?: "")
            ))
            padded.hintColorStateList(ColorStateList.valueOf(c.androidContext.resources.getColor(R.color.circlesBlackLight)))
            padded.highlightColor(ContextCompat.getColor(c.androidContext, R.color.circlesPrimary))
            input = padded.backgroundRes(R.drawable.nps_edit_text_bg)
        }
        column.child(input)
        return column.build()
    }

    override fun dispatchOnEventImpl(handler: EventHandler<*>, payload: Any): Any? {
        return when (handler.id) {
            TYPE_UPDATE_CHECKER -> {
                payload as ClickEvent
                val c = handler.params!![0] as ComponentContext
                val id = handler.params!![1] as String
                val value = handler.params!![2] as String
                // Holds the option's showInput flag from position 3, so expanded follows it:
                // clicking an option with showInput true opens the text field, and clicking one
                // with false closes it.
                val isChecked = handler.params!![3] as Boolean

                val group = handler.mHasEventDispatcher as CirclesRadioGroup
                val viewModel = group.viewModel
                val pid = group.parentId
                // State updates are queued only when the context has a component scope. The answer
                // below is stored either way.
                if (c.componentScope != null) {
                    c.updateStateSync(StateContainer.StateUpdate(1, id), "updateState:CirclesRadioGroup.updateCheckbox")
                }
                if (c.componentScope != null) {
                    c.updateStateSync(StateContainer.StateUpdate(0, isChecked), "updateState:CirclesRadioGroup.updateExpandedState")
                }

                // Example: clicking option "b" with value "Yes" in group "q1" stores
                // ResponsesItem([ValuesItem("b", "Yes")], "q1") under "q1", holding only that one
                // choice.
                viewModel.answers.put(
                    pid, ResponsesItem(listOf(ValuesItem(id, value)), pid)
                )

                null

            }
            UPDATE_ANSWER -> {
                val event = payload as TextChangedEvent
                val uuid = handler.params!![1] as String
                val group = handler.mHasEventDispatcher as CirclesRadioGroup
                val viewModel = group.viewModel
                val pid = group.parentId
                // Every change event sends the full current text with the hint id and parentId; no
                // state changes here.
                viewModel.addAnswerItem(
                    uuid, pid, event.text)
                null
            }
            TYPE_UPDATES -> {
                // Forwards an error event to the context stored at position 0 of the handler's
                // params.
                dispatchErrorEvent(handler.params!![0] as ComponentContext, payload as ErrorEvent)
                null
            }
            else -> null
        }
    }

    class Builder(c: ComponentContext, @JvmField val component: CirclesRadioGroup) : Component.Builder<Builder>(c, 0, 0, component) {
        // Bit index in `required` matches the position in this array.
        @JvmField
        val requiredProps = arrayOf("initChecked", "parentId", "viewModel")

        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        /**
         * Each setter stores its prop and sets its bit: options() sets bit 0, parentId() bit 1 and
         * viewModel() bit 2; build() fails until all three have been called.
         */
        fun viewModel(viewModel: NpsViewModel) = apply { component.viewModel = viewModel; required.set(2) }

        fun options(options: ArrayList<RadioCard.Option>) = apply { component.options = options; required.set(0) }

        fun parentId(parentId: String) = apply { component.parentId = parentId; required.set(1) }

        override fun build(): Component {
            checkArgs(3, required, requiredProps)
            return component
        }

        override fun getThis(): Builder {
            return this
        }

        override fun setComponent(component: Component) {}
    }

    companion object {
        // Event handler ids passed to newEventHandler and dispatched in dispatchOnEventImpl().
        private const val TYPE_UPDATE_CHECKER = -1850725627
        private const val UPDATE_ANSWER = 1208653275
        private const val TYPE_UPDATES = -1048037474
    }

}
