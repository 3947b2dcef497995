/*
 * Builds the NPS pop-up card as a Litho component. create(c) makes one empty instance, and the
 * Builder's three setters write props straight into it before build() checks that all three were
 * set. Layout goes to PopupSpec with popup and glide. The two tap handlers carry ids that
 * dispatchOnEventImpl maps back to PopupSpec's tap methods, together with the component's
 * viewModel.
 */
package nps.popup

import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.bumptech.glide.RequestManager
import com.facebook.litho.ClickEvent
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.EventHandler
import com.facebook.litho.SpecGeneratedComponent
import java.util.BitSet

/**
 * The component that Litho's annotation processor makes from PopupSpec (the processor is not run
 * in this build): the pop-up card's props, its builder and the two taps of its footer.
 */
class NpsPopUpComponent : SpecGeneratedComponent("Popup") {
    /**
     * Set only through the Builder; reading one before its setter ran throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popup: PopUpSection
    lateinit var glide: RequestManager
    lateinit var viewModel: NpsViewModel

    override fun onCreateLayout(c: ComponentContext): Component = PopupSpec.onCreateLayout(c, popup, glide)

    /**
     * params[0] is the ComponentContext that onActionTap or onFooterActionTap packed into the
     * handler, and the dispatcher is the component that owns the handler. Its viewModel is passed
     * on, so a tap reaches the view model of the card that was tapped. Ids other than the two taps
     * fall through to the superclass, and handled taps return null.
     */
    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventState: Any): Any? {
        val c = eventHandler.params!![0] as ComponentContext
        val popUp = eventHandler.mHasEventDispatcher as NpsPopUpComponent
        when (eventHandler.id) {
            ON_ACTION_TAP -> PopupSpec.onActionTap(c, popUp.viewModel)
            ON_FOOTER_ACTION_TAP -> PopupSpec.onFooterActionTap(c, popUp.viewModel)
            else -> return super.dispatchOnEventImpl(eventHandler, eventState)
        }
        return null
    }

    /**
     * Writes directly into the component it was given, so build() returns that same instance
     * rather than a copy.
     */
    class Builder(c: ComponentContext, private val component: NpsPopUpComponent) :
        Component.Builder<Builder>(c, 0, 0, component) {
        /**
         * One bit per required prop: 0 popup, 1 glide, 2 viewModel.
         */
        private val required = BitSet(3)

        fun popup(popup: PopUpSection) = apply { component.popup = popup; required.set(0) }

        fun glideRequests(glide: RequestManager) = apply { component.glide = glide; required.set(1) }

        fun viewModel(viewModel: NpsViewModel) = apply { component.viewModel = viewModel; required.set(2) }

        override fun build(): Component {
            // The names are listed in bit order, so an unset bit is reported under the matching
            // prop name.
            checkArgs(3, required, arrayOf("popup", "glide", "viewModel"))
            return component
        }

        override fun getThis(): Builder = this

        override fun setComponent(component: Component) {}
    }

    companion object {
        /**
         * Handler ids. A handler made by onActionTap carries 1, which dispatchOnEventImpl sends to
         * PopupSpec.onActionTap.
         */
        private const val ON_ACTION_TAP = 1
        private const val ON_FOOTER_ACTION_TAP = 2

        @JvmStatic
        fun create(c: ComponentContext): Builder = Builder(c, NpsPopUpComponent())

        /**
         * Packs c as the handler's only parameter, which dispatchOnEventImpl later reads back as
         * params[0].
         */
        @JvmStatic
        fun onActionTap(c: ComponentContext): EventHandler<ClickEvent> = c.newEventHandler(ON_ACTION_TAP, arrayOf<Any>(c))

        @JvmStatic
        fun onFooterActionTap(c: ComponentContext): EventHandler<ClickEvent> =
            c.newEventHandler(ON_FOOTER_ACTION_TAP, arrayOf<Any>(c))
    }
}

/** The name PopupSpec calls its generated component by. */
typealias Popup = NpsPopUpComponent
