package ui.text

import android.text.Layout
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.g3_2
import com.facebook.litho.l_2
import com.facebook.litho.widget.TextAlignment
import com.kddi.kdla.jp.R
import components.TextComponent
import fonts.FontLoader
import com.facebook.litho.annotations.Comparable as ComparisonType
import com.facebook.litho.annotations.Prop as PropResType

/**
 * Only text, alignment and fontSize are configurable. Colour and text alignment are fixed.
 */
class NotoItalicText : g3_2("CirclesNotoItalic") {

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
     * An unset text becomes empty and an unset fontSize becomes 14sp. Colour is always
     * circlesBlackLight and text alignment is always LAYOUT_START, whatever the caller sets.
     */
    override fun w0(c: l_2): Component {
        return TextComponent.create(c)
            .typeface(FontLoader.load(R.font.roboto_italic, c.a))
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .alignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .textAlignment(TextAlignment.LAYOUT_START)
            .textColorRes(R.color.circlesBlackLight)
            .c()
    }

    class Builder(c: l_2, @JvmField val component: NotoItalicText) : Component.a_2(c, 0, 0, component) {
        override fun c(): Component = component

        override fun g(): Component.a_2 = this
    }
}
