package app.nps.circles

import android.content.res.ColorStateList
import app.model.feedback.ResponsesItem
import app.model.feedback.ValuesItem
import card.RadioCard
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.b3_2
import com.facebook.litho.g3_2
import com.facebook.litho.g_2
import com.facebook.litho.h3_2
import com.facebook.litho.h_2
import com.facebook.litho.l_2
import com.facebook.litho.o0_2
import com.facebook.litho.r0_2
import com.facebook.litho.u_2
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import com.kddi.kdla.jp.R
import java.util.BitSet
import java.util.Collections
import vi.t0_2
import vi.v0_2

class CirclesRadioGroup : g3_2("CirclesRadioGroup") {

    @ki.a_2(type = 13)
    @ki.b_2(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    @ki.a_2(type = 5)
    @ki.b_2(resType = ResType.NONE)
    @JvmField
    var options = arrayListOf<RadioCard.Option>()

    @ki.a_2(type = 13)
    @ki.b_2(resType = ResType.NONE)
    @JvmField
    var parentId = ""


    class CirclesRadioGroupState : h3_2() {
        @ki.a_2(type = 3)
        @JvmField
        var expanded = false

        @ki.a_2(type = 5)
        @JvmField
        var fields: ArrayList<RadioCard.Option>? = null

        // Update 0 sets the expanded state, update 1 checks the option with the given id.
        override fun a(update: h3_2.a_2) {
            when (update.a) {
                0 -> {
                    expanded = update.b[0] as Boolean
                }
                1 -> {
                    val id = update.b[0] as String
                    // Changes the option objects in place. With no fields set, the state stays
                    // null and nothing is checked.
                    fields = fields?.apply {
                        for (i in this) {
                            // Every option whose id matches ends up checked. An id that matches
                            // none unchecks them all.
                            i.checked = i.id == id
                        }
                    }
                }
            }
        }
    }

    override fun P(): Component? {
        return super.P() as CirclesRadioGroup
    }

    /**
     * The state holds the same list object as `options`, so check updates also change the items in
     * the prop.
     */
    override fun o(context: l_2) {
        (context.P.c as CirclesRadioGroupState).fields = options
    }

    override fun s(): h3_2 {
        return CirclesRadioGroupState()
    }

    /**
     * Only the list reference is carried over. Old and new state share the same option objects.
     */
    override fun r0(from: h3_2, to: h3_2) {
        (from as CirclesRadioGroupState).apply {
            (to as CirclesRadioGroupState).apply {
                this.expanded = from.expanded
                this.fields = from.fields
            }
        }
    }

    override fun w0(c: l_2): Component {
        val state = c.P.c as CirclesRadioGroupState
        // Throws if render runs before `o` has filled the state's fields.
        val fields = state.fields!!
        val expanded = state.expanded
        var hint: RadioCard.Hint? = null
        val row = b3_2.v0(c)
        val rowComponent = row.d
        rowComponent.U = YogaAlign.FLEX_START
        rowComponent.Q = YogaAlign.FLEX_START
        rowComponent.X = YogaJustify.FLEX_START
        rowComponent.Y = YogaWrap.WRAP
        for (i in fields) {
            // The input below uses the hint of the last option in the list, not the checked one.
            // With options A (hint x) and B (hint y), the input always shows y. With no options,
            // hint is null.
            hint = i.hint
            val radio = CirclesRadio.Builder(c, CirclesRadio())
            radio.component.value = i.value
            // Bits 2, 1 and 0 match "value", "isChecked" and "id" in CirclesRadio's requiredProps.
            radio.required.set(2)
            val clickable = radio.e(
                Component.S<g_2>(
                    CirclesRadioGroup::class.java, "CirclesRadioGroup", c,
                    TYPE_UPDATE_CHECKER,
                    arrayOf<Any?>(c, i.id, i.value, i.showInput)
                )
            ) as CirclesRadio.Builder
            clickable.component.checked = i.checked
            clickable.required.set(1)
            clickable.component.radioId = i.id
            clickable.required.set(0)
            row.n(clickable.c())
        }
        val column = h_2.v0(c)
        column.c.A().a(YogaEdge.TOP, column.a.a(20f))
        column.o(rowComponent)
        var input: Component.a_2<*>? = null
        if (expanded) {
            val inputBuilder = v0_2.a_2(c, v0_2())
            // A null hint is treated as blank, so the `!!` is only reached when hint is non-null.
            inputBuilder.d.Z = if (hint?.text.isNullOrBlank()) "" else hint!!.text
            val padded = (inputBuilder.k(YogaEdge.LEFT, R.dimen.mp_quarter) as v0_2.a_2)
                .k(YogaEdge.RIGHT, R.dimen.mp_quarter) as v0_2.a_2
            val textInput = padded.d
            val extra = hint?.extra
            if (extra != null) {
                // The shared empty list cannot be added to, so it is replaced by a fresh ArrayList
                // before the extra is appended.
                if (textInput.h0 === Collections.EMPTY_LIST) {
                    textInput.h0 = ArrayList()
                }
                (textInput.h0 as MutableList<Any>).add(extra)
            }
            textInput.t0 = Component.S<t0_2>(
                CirclesRadioGroup::class.java, "CirclesRadioGroup", c,
                UPDATE_ANSWER,
                arrayOf<Any?>(c, hint?.id ?: "")
            )
            textInput.p0 = ColorStateList.valueOf(c.a.resources.getColor(R.color.circlesBlackLight))
            textInput.Y = padded.a.b(R.color.circlesPrimary)
            input = padded.b(R.drawable.nps_edit_text_bg)
        }
        column.n(input)
        return column.d
    }

    override fun t(handler: r0_2<*>, payload: Any?): Any? {
        return when (handler.b) {
            TYPE_UPDATE_CHECKER -> {
                payload as g_2
                val c = handler.c[0] as l_2
                val id = handler.c[1] as String
                val value = handler.c[2] as String
                val isChecked = handler.c[3] as Boolean

                val group = handler.a as CirclesRadioGroup
                val viewModel = group.viewModel
                val pid = group.parentId
                // State updates are queued only when `c.d` is set. The answer below is stored
                // either way.
                if (c.d != null) {
                    // The check update is queued before the expanded update.
                    c.k(h3_2.a_2(1, id), "updateState:CirclesRadioGroup.updateCheckbox")
                }
                if (c.d != null) {
                    c.k(h3_2.a_2(0, isChecked), "updateState:CirclesRadioGroup.updateExpandedState")
                }

                // The clicked option becomes a one-value response filed under the group's
                // parentId.
                viewModel.answers.put(
                    pid, ResponsesItem(listOf(ValuesItem(id, value)), pid)
                )

                null

            }
            UPDATE_ANSWER -> {
                val event = payload as t0_2
                // This is the hint id bound at render, or empty when there was no hint.
                val uuid = handler.c[1] as String
                val group = handler.a as CirclesRadioGroup
                val viewModel = group.viewModel
                val pid = group.parentId
                viewModel.addAnswerItem(
                    uuid, pid, event.a)
                null
            }
            TYPE_UPDATES -> {
                u_2.c(handler.c[0] as l_2, payload as o0_2)
                null
            }
            else -> null
        }
    }

    class Builder(c: l_2, @JvmField val component: CirclesRadioGroup) : Component.a_2<Builder>(c, 0, 0, component) {
        // Bit index in `required` matches the position in this array.
        @JvmField
        val requiredProps = arrayOf("initChecked", "parentId", "viewModel")

        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        override fun c(): Component {
            Component.a_2.d(3, required, requiredProps)
            return component
        }

        override fun g(): Builder {
            return this
        }
    }

    companion object {
        // Event handler ids passed to Component.S and dispatched in t().
        private const val TYPE_UPDATE_CHECKER = -1850725627
        private const val UPDATE_ANSWER = 1208653275
        private const val TYPE_UPDATES = -1048037474
    }

}
