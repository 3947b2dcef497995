/*
 * Draws one round choice as a 65dp column: a filled or empty circle image above a small centered
 * caption, keyed by its id. It has no setter methods, so callers fill its fields and the Builder's
 * required bits directly before calling build().
 */
package app.nps.circles

import android.graphics.drawable.Drawable
import android.text.Layout
import androidx.core.content.ContextCompat
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.Image
import com.facebook.litho.widget.TextAlignment
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.kddi.kdla.jp.R
import java.util.BitSet
import ui.text.CirclesNotoText
import com.facebook.litho.annotations.Comparable
import com.facebook.litho.annotations.Prop

class CirclesRadio : SpecGeneratedComponent("CirclesRadio") {
    /**
     * Caption shown under the circle, passed straight to the text component.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var value = ""

    /**
     * Becomes the column's key, which Litho uses to tell sibling components apart across renders.
     */
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    @JvmField
    var radioId = ""

    /**
     * Picks the drawable: true gives the filled circle, false the empty one.
     */
    @Comparable(type = 3)
    @Prop(resType = ResType.NONE)
    @JvmField
    var checked = false


    override fun onCreateLayout(c: ComponentContext): Component {
        val v = value
        val id = radioId
        val checked = checked
        // A 65dp square: its width and height, and the same as its least width and height.
        val column = Column.create(c)
            .widthDip(65f)
            .heightDip(65f)
            .minWidthDip(65f)
            .minHeightDip(65f)
            .key(id)

        val imageBuilder = Image.create(c)
        val drawableRes = if (checked)
            R.drawable.ic_nps_radio_filled
        else
            R.drawable.ic_nps_radio_empty
        // A resource id of 0 is treated as no image, so the Image gets no drawable and no lookup
        // is made.
        val drawable: Drawable? = if (drawableRes == 0) null else ContextCompat.getDrawable(c.androidContext, drawableRes)
        imageBuilder.drawable(drawable)
        column.child(imageBuilder)

        // The margin on every edge comes from the mp_half dimension; the caption is centered both
        // as text and, through alignSelf, within the column.
        val textBuilder = CirclesNotoText.create(c).marginRes(YogaEdge.ALL, R.dimen.mp_half)
        val text = textBuilder.component
        text.textAlignment = TextAlignment.CENTER
        text.alignment = Layout.Alignment.ALIGN_CENTER
        textBuilder.alignSelf(YogaAlign.CENTER)
        text.fontSize = 10f
        text.text = v
        column.child(text)
        return column.build()
    }

    class Builder(c: ComponentContext, @JvmField val component: CirclesRadio) : Component.Builder<Builder>(c, 0, 0, component) {
        // Bit index in `required` matches the position in this array.
        @JvmField
        val requiredProps = arrayOf("id", "isChecked", "value")

        @JvmField
        val required = BitSet(3)

        init {
            required.clear()
        }

        override fun build(): Component {
            // Fails the build if any of the three bits is still clear; CirclesRadioGroup sets bits
            // 0, 1 and 2 after filling radioId, checked and value.
            checkArgs(3, required, requiredProps)
            return component
        }

        override fun getThis(): Builder {
            return this
        }

        override fun setComponent(component: Component) {}
    }
}
