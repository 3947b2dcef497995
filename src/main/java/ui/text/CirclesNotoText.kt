/*
 * Renders a Litho text in the bundled Roboto font, where text, colour, size and both alignments
 * are optional props set through the Builder returned by create. onCreateLayout reads the props at
 * layout time and substitutes empty text, circlesBlackLight, 14sp, ALIGN_NORMAL and LAYOUT_START
 * for missing values.
 */
package ui.text

import android.text.Layout
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.widget.TextAlignment
import com.kddi.kdla.jp.R
import com.facebook.litho.widget.Text as TextComponent
import fonts.FontLoader
import com.facebook.litho.annotations.Comparable as ComparisonType
import com.facebook.litho.annotations.Prop as PropResType

class CirclesNotoText : SpecGeneratedComponent("CirclesNoto") {

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var text: String? = null

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var alignment: Layout.Alignment? = null

    /**
     * Holds a colour resource id, not a colour value, and null falls back to circlesBlackLight.
     */
    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var colorRes: Int? = null

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var fontSize: Float? = null

    /**
     * This is distinct from alignment: it sets the Litho TextAlignment, while alignment sets the
     * Layout.Alignment of the text.
     */
    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var textAlignment: TextAlignment? = null

    override fun onCreateLayout(c: ComponentContext): Component {
        return TextComponent.create(c)
            .typeface(FontLoader.load(R.font.roboto, c.androidContext))
            .textColorRes(colorRes ?: R.color.circlesBlackLight)
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .alignment(textAlignment ?: TextAlignment.LAYOUT_START)
            .build()
    }

    class Builder(c: ComponentContext, @JvmField val component: CirclesNotoText) : Component.Builder<Builder>(c, 0, 0, component) {
        /**
         * The text setter accepts null, which renders as empty text, while the other setters take
         * non-null values.
         */
        fun text(text: String?) = apply { component.text = text }

        fun alignment(alignment: Layout.Alignment) = apply { component.alignment = alignment }

        fun textAlignment(textAlignment: TextAlignment) = apply { component.textAlignment = textAlignment }

        fun textColorRes(colorRes: Int) = apply { component.colorRes = colorRes }

        /**
         * Despite the name, the stored value is applied with textSizeSp, so 16f renders as 16sp.
         */
        fun textSizeDip(fontSize: Float) = apply { component.fontSize = fontSize }

        /**
         * Returns the same component the setters wrote into, without copying it.
         */
        override fun build(): Component = component

        override fun getThis(): Builder = this

        override fun setComponent(component: Component) {}
    }

    /**
     * Each create call builds a fresh CirclesNotoText, so props set through one builder never leak into
     * another.
     */
    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, CirclesNotoText())
    }
}
