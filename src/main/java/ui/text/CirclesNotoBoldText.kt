/*
 * Renders one line of text in the bold Roboto font through Litho. Create hands back a builder that
 * writes props straight onto a new component, and build returns that same component. At layout
 * time each prop left unset falls back to a default before it reaches Litho's Text.
 */
package ui.text

import android.text.Layout
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.TextAlignment
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.kddi.kdla.jp.R
import com.facebook.litho.widget.Text as TextComponent
import fonts.FontLoader
import com.facebook.litho.annotations.Comparable as ComparisonType
import com.facebook.litho.annotations.Prop as PropResType

class CirclesNotoBoldText : SpecGeneratedComponent("CirclesNotoBold") {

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
     * Props left null fall back: no text shows "", no size gives 14sp, no alignment gives
     * ALIGN_NORMAL, and no color gives circlesBlackLight.
     */
    override fun onCreateLayout(c: ComponentContext): Component {
        return TextComponent.create(c)
            .typeface(FontLoader.load(R.font.roboto_bold, c.androidContext))
            .text(text ?: "")
            .textSizeSp(fontSize ?: 14f)
            .textAlignment(alignment ?: Layout.Alignment.ALIGN_NORMAL)
            .textColorRes(colorRes ?: R.color.circlesBlackLight)
            .build()
    }

    /**
     * Each setter writes into the component passed in, so one builder yields exactly one instance.
     */
    class Builder(c: ComponentContext, @JvmField val component: CirclesNotoBoldText) : Component.Builder<Builder>(c, 0, 0, component) {
        fun text(text: String?) = apply { component.text = text }

        /** The paragraph alignment (this text has no separate text-alignment prop). */
        fun textAlignment(alignment: Layout.Alignment) = apply { component.alignment = alignment }

        fun textColorRes(colorRes: Int) = apply { component.colorRes = colorRes }

        fun textSize(fontSize: Float) = apply { component.fontSize = fontSize }

        /**
         * Stores the same field as textSize, and onCreateLayout reads it as sp, so 16f through
         * either setter renders at 16sp.
         */
        fun textSizeDip(fontSize: Float) = apply { component.fontSize = fontSize }

        override fun build(): Component = component

        override fun getThis(): Builder = this

        override fun setComponent(component: Component) {}
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, CirclesNotoBoldText())
    }
}
