/*
 * Renders a footer text as a Litho component. create makes a Builder around a fresh component, and
 * footerText writes the text straight into it. build returns that same instance, whose
 * onCreateLayout draws the text in the circlesPrimary colour.
 */
package footer

import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.SpecGeneratedComponent
import com.kddi.kdla.jp.R
import ui.text.CirclesNotoText

/** A pop-up's footer: its bubble text, in the app's primary colour; a tap goes to its click handler. */
class FooterComponent : SpecGeneratedComponent("Footer") {
    var footerText: String? = null

    override fun onCreateLayout(c: ComponentContext): Component =
        CirclesNotoText.create(c).textColorRes(R.color.circlesPrimary).text(footerText).build()

    class Builder(c: ComponentContext, private val component: FooterComponent) :
        Component.Builder<Builder>(c, 0, 0, component) {
        fun footerText(footerText: String?) = apply { component.footerText = footerText }

        // Returns the instance the builder has been filling, so footerText must be set before
        // build.
        override fun build(): Component = component

        override fun getThis(): Builder = this

        override fun setComponent(component: Component) {}
    }

    companion object {
        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, FooterComponent())
    }
}
