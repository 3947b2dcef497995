/*
 * Renders a Litho text in the bundled Roboto italic font and a fixed circlesBlackLight colour.
 * Text, paragraph alignment and size are optional props that fall back to empty text, ALIGN_NORMAL
 * and 14sp when null.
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

class CirclesNotoItalicText : SpecGeneratedComponent("CirclesNotoItalic") {

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var text: String? = null

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var alignment: Layout.Alignment? = null

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var fontSize: Float? = null

    /**
     * Builds a fresh Text on each layout pass, loading the typeface through FontLoader with the
     * Android context of c.
     */
    override fun onCreateLayout(c: ComponentContext): Component {
        return TextComponent.create(c)
            .typeface(FontLoader.load(R.font.roboto_italic, c.androidContext))
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .alignment(TextAlignment.LAYOUT_START)
            .textColorRes(R.color.circlesBlackLight)
            .build()
    }

    /**
     * This Builder has no prop setters, so text, alignment and fontSize must be assigned on the
     * component's public fields, and build returns that same instance.
     */
    class Builder(c: ComponentContext, @JvmField val component: CirclesNotoItalicText) : Component.Builder<Builder>(c, 0, 0, component) {
        override fun build(): Component = component

        override fun getThis(): Builder = this

        override fun setComponent(component: Component) {}
    }
}
