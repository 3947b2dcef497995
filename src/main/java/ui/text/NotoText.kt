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
 * Every prop is nullable and may stay unset. Each unset prop falls back to a default in w0.
 */
class NotoText : g3_2("CirclesNoto") {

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
    var colorRes: Int? = null

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var fontSize: Float? = null

    @ComparisonType(type = 13)
    @PropResType(resType = ResType.NONE)
    @JvmField
    var textAlignment: TextAlignment? = null

    /**
     * A null prop takes these defaults: empty text, 14sp, ALIGN_NORMAL, LAYOUT_START and
     * circlesBlackLight. The typeface is always regular Roboto.
     */
    override fun w0(c: l_2): Component {
        return TextComponent.create(c)
            .typeface(FontLoader.load(R.font.roboto, c.a))
            .textColorRes(colorRes ?: R.color.circlesBlackLight)
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .alignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .textAlignment(textAlignment ?: TextAlignment.LAYOUT_START)
            .c()
    }

    class Builder(c: l_2, @JvmField val component: NotoText) : Component.a_2(c, 0, 0, component) {
        override fun c(): Component = component

        override fun g(): Component.a_2 = this
    }

    /**
     * Each create call builds a fresh NotoText, so props set through one builder never leak into
     * another.
     */
    companion object {
        @JvmStatic
        fun create(c: l_2): Builder = Builder(c, NotoText())
    }
}
