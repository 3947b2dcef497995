/*
 * Litho component for the NPS text area, with four props, a Builder that requires all four, and
 * one text-changed event. The Builder writes each prop straight into the component instance and
 * returns that same instance from build. onTextChangeEvent registers an event handler under id 1
 * that carries the ComponentContext. When the event fires, dispatchOnEventImpl forwards the new
 * text, together with the props, to CirclesTextAreaSpec.
 */
package app.nps.component

import android.text.InputFilter
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.EventHandler
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.widget.TextChangedEvent
import java.util.BitSet

/**
 * The component that Litho's annotation processor makes from CirclesTextAreaSpec (the processor
 * is not run in this build): the text area's props, its builder and its text-changed event.
 */
class CirclesTextArea : SpecGeneratedComponent("CirclesTextArea") {
    /**
     * Reading any of these four props before the Builder has set it throws
     * UninitializedPropertyAccessException. build's argument check ensures that all four are set
     * first.
     */
    lateinit var id: String
    lateinit var viewModel: NpsViewModel
    lateinit var parentId: String
    lateinit var lenFilter: InputFilter

    /**
     * Layout uses only id and lenFilter. viewModel and parentId are read only when the text
     * changes.
     */
    override fun onCreateLayout(c: ComponentContext): Component = CirclesTextAreaSpec.onCreateLayout(c, id, lenFilter)

    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventState: Any): Any? {
        if (eventHandler.id == ON_TEXT_CHANGE_EVENT) {
            // The component is taken from the handler's dispatcher rather than from this, and its
            // props are sent to the spec. params[0] is the ComponentContext that onTextChangeEvent
            // stored.
            val area = eventHandler.mHasEventDispatcher as CirclesTextArea
            CirclesTextAreaSpec.onTextChangeEvent(
                eventHandler.params!![0] as ComponentContext, area.id, area.viewModel, area.parentId,
                (eventState as TextChangedEvent).text
            )
            return null
        }
        return super.dispatchOnEventImpl(eventHandler, eventState)
    }

    class Builder(c: ComponentContext, private val component: CirclesTextArea) :
        Component.Builder<Builder>(c, 0, 0, component) {
        /**
         * Has one bit per required prop, set in the order of the names at checkArgs. If lenFilter
         * is never called, bit 3 stays clear and checkArgs rejects the build, naming lenFilter.
         */
        private val required = BitSet(4)

        fun id(id: String) = apply { component.id = id; required.set(0) }

        fun viewModel(viewModel: NpsViewModel) = apply { component.viewModel = viewModel; required.set(1) }

        fun parentId(parentId: String) = apply { component.parentId = parentId; required.set(2) }

        fun lenFilter(lenFilter: InputFilter) = apply { component.lenFilter = lenFilter; required.set(3) }

        override fun build(): Component {
            checkArgs(4, required, arrayOf("id", "viewModel", "parentId", "lenFilter"))
            // The same instance the setters wrote into is returned, not a copy.
            return component
        }

        override fun getThis(): Builder = this

        /**
         * The argument is ignored, so the Builder keeps the component it was created with.
         */
        override fun setComponent(component: Component) {}
    }

    companion object {
        private const val ON_TEXT_CHANGE_EVENT = 1

        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, CirclesTextArea())

        /**
         * Stores c as the handler's only parameter, which dispatchOnEventImpl reads back as
         * params[0].
         */
        @JvmStatic
        fun onTextChangeEvent(c: ComponentContext): EventHandler<TextChangedEvent> =
            c.newEventHandler(ON_TEXT_CHANGE_EVENT, arrayOf<Any>(c))
    }
}
