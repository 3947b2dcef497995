package app.nps.circles

import android.graphics.drawable.Drawable
import android.text.Layout
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.g3_2
import com.facebook.litho.h_2
import com.facebook.litho.l_2
import com.facebook.litho.widget.TextAlignment
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.kddi.kdla.jp.R
import java.util.BitSet
import ui.text.CirclesNotoText
import vi.m

class CirclesRadio : g3_2("CirclesRadio") {
    @ki.a_2(type = 13)
    @ki.b_2(resType = ResType.NONE)
    @JvmField
    var value = ""

    @ki.a_2(type = 13)
    @ki.b_2(resType = ResType.NONE)
    @JvmField
    var radioId = ""

    @ki.a_2(type = 3)
    @ki.b_2(resType = ResType.NONE)
    @JvmField
    var checked = false


    override fun w0(c: l_2): Component {
        val v = value
        val id = radioId
        val checked = checked
        val builder = h_2.v0(c)
        val resolver = builder.a
        val container = builder.c
        container.A().o(resolver.a(65f))
        container.A().n(resolver.a(65f))
        container.A().m(builder.a.a(65f))
        container.A().l(builder.a.a(65f))
        val column = builder.h(id) as h_2.a_2

        val imageBuilder = m.a_2(c, m())
        // Only the icon tracks `checked`; the label and size do not change.
        val drawableRes = if (checked)
            R.drawable.ic_nps_radio_filled
        else
            R.drawable.ic_nps_radio_empty
        // A resource id of zero names no resource, so the image gets no drawable rather than a
        // lookup.
        val drawable: Drawable? = if (drawableRes == 0) null else j0.a_2.getDrawable(imageBuilder.a.d, drawableRes)
        imageBuilder.d.Q = drawable
        imageBuilder.f.set(0)
        column.n(imageBuilder)

        val textBuilder = CirclesNotoText.create(c).j(YogaEdge.ALL, R.dimen.mp_half) as CirclesNotoText.Builder
        val text = textBuilder.component
        text.textAlignment = TextAlignment.CENTER
        text.alignment = Layout.Alignment.ALIGN_CENTER
        textBuilder.c.A().e(YogaAlign.CENTER)
        text.fontSize = 10f
        text.text = v
        column.o(text)
        return column.d
    }

    class Builder(c: l_2, @JvmField val component: CirclesRadio) : Component.a_2<Builder>(c, 0, 0, component) {
        // Bit index in `required` matches the position in this array.
        @JvmField
        val requiredProps = arrayOf("id", "isChecked", "value")

        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        /**
         * Callers must set all three bits before building: bit 0 for radioId, 1 for checked, 2 for
         * value.
         */
        override fun c(): Component {
            Component.a_2.d(3, required, requiredProps)
            return component
        }

        override fun g(): Builder {
            return this
        }
    }
}
