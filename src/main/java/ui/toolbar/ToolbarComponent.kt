package ui.toolbar

import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ClickEvent
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.EventHandler
import com.facebook.litho.SpecGeneratedComponent
import java.util.BitSet

/**
 * The component that Litho's annotation processor makes from ToolbarSpec (the processor is not
 * run in this build): the spec's props, its builder and the back arrow's click event.
 */
class ToolbarComponent : SpecGeneratedComponent("Toolbar") {
    lateinit var title: String
    lateinit var viewModel: NpsViewModel
    var section: PopUpSection? = null

    override fun onCreateLayout(c: ComponentContext): Component = ToolbarSpec.onCreateLayout(c, title)

    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventState: Any): Any? {
        if (eventHandler.id == ON_NAVIGATION_BUTTON_CLICK) {
            val toolbar = eventHandler.mHasEventDispatcher as ToolbarComponent
            ToolbarSpec.onNavigationButtonClick(eventHandler.params!![0] as ComponentContext, toolbar.viewModel, toolbar.section)
            return null
        }
        return super.dispatchOnEventImpl(eventHandler, eventState)
    }

    class Builder(c: ComponentContext, private val component: ToolbarComponent) :
        Component.Builder<Builder>(c, 0, 0, component) {
        private val required = BitSet(2)

        fun title(title: String) = apply { component.title = title; required.set(0) }

        fun viewModel(viewModel: NpsViewModel) = apply { component.viewModel = viewModel; required.set(1) }

        fun section(section: PopUpSection?) = apply { component.section = section }

        override fun build(): Component {
            checkArgs(2, required, arrayOf("title", "viewModel"))
            return component
        }

        override fun getThis(): Builder = this

        override fun setComponent(component: Component) {}
    }

    companion object {
        private const val ON_NAVIGATION_BUTTON_CLICK = 1

        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, ToolbarComponent())

        /** The back arrow's click, handled by the toolbar that c is rendering. */
        @JvmStatic
        fun onNavigationButtonClick(c: ComponentContext): EventHandler<ClickEvent> =
            c.newEventHandler(ON_NAVIGATION_BUTTON_CLICK, arrayOf<Any>(c))
    }
}

/** The name ToolbarSpec calls its generated component by. */
typealias Toolbar = ToolbarComponent
