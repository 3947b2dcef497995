package ui.text

import android.text.Layout
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.g3_2
import com.facebook.litho.l_2
import com.kddi.kdla.jp.R
import components.TextComponent
import fonts.FontLoader
import com.facebook.litho.annotations.Comparable as ComparisonType
import com.facebook.litho.annotations.Prop as PropResType

/**
 * This is the same as NotoText but with bold Roboto. It has no textAlignment prop, so
 * TextComponent keeps its own text alignment.
 */
class NotoBoldText : g3_2("CirclesNotoBold") {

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

    /**
     * A null prop falls back to empty text, 14sp, ALIGN_NORMAL and circlesBlackLight. Only the
     * typeface differs from NotoText.
     */
    override fun w0(c: l_2): Component {
        return TextComponent.create(c)
            .typeface(FontLoader.load(R.font.roboto_bold, c.a))
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .alignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .textColorRes(colorRes ?: R.color.circlesBlackLight)
            .c()
    }

    class Builder(c: l_2, @JvmField val component: NotoBoldText) : Component.a_2(c, 0, 0, component) {
        override fun c(): Component = component

        override fun g(): Component.a_2 = this
    }

    companion object {
        @JvmStatic
        fun create(c: l_2): Builder = Builder(c, NotoBoldText())
    }
}
