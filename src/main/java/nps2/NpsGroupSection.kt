/*
 * Lays out a padded recycler of SurveyCard items that fills the space above a centred submit
 * footer, and answers the events those views raise. onCreateLayout gives a DataDiffSection and the
 * footer click numbered event handlers, each carrying the ComponentContext. dispatchOnEventImpl
 * maps those numbers back to one of five actions: rendering a card with viewModel, comparing two
 * cards, submitting, showing the secondary pop-up, or handling an error. The builder's check
 * requires items and viewModel, while both pop-ups may stay null.
 */
package nps2

import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.ErrorEvent
import com.facebook.litho.EventHandler
import com.facebook.litho.SpecGeneratedComponent
import com.facebook.litho.annotations.ResType
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.common.DataDiffSection
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent
import com.facebook.litho.sections.common.RenderEvent
import com.facebook.litho.sections.widget.ListRecyclerConfiguration
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.kddi.kdla.jp.R
import com.facebook.litho.annotations.Comparable as ComparableType
import com.facebook.litho.annotations.Prop
import footer.FooterComponent
import survey.SurveyCard
import java.util.Arrays
import java.util.BitSet

/**
 * Litho section that lists survey cards in a recycler. Render and same-item callbacks come back
 * through dispatchOnEventImpl, matched by numeric handler id.
 */
class NpsGroupSection : SpecGeneratedComponent("NpsGroupSection") {

    /**
     * Passed unchanged to viewModel.onSubmitSurvey when the footer is tapped, even when null.
     */
    @field:ComparableType(type = 13)
    @Prop(resType = ResType.NONE)
    var primaryPopUp: PopUpSection? = null

    /**
     * Emitted on viewModel.popUpSubject by onSecondaryActionClicked; while it is null, that click
     * does nothing.
     */
    @field:ComparableType(type = 13)
    @Prop(resType = ResType.NONE)
    var secondaryPopUp: PopUpSection? = null

    /**
     * Becomes the DataDiffSection's data; as a lateinit, reading it before the builder sets it
     * throws UninitializedPropertyAccessException.
     */
    @field:ComparableType(type = 5)
    @Prop(resType = ResType.NONE)
    lateinit var items: List<SurveyCard>

    /**
     * Shared by the submit action, the secondary action and every rendered card, which receives it
     * in its render call.
     */
    @field:ComparableType(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    /**
     * Reached through handler id -1009980143, the footer's click handler.
     */
    fun onPrimaryActionClicked(c: ComponentContext) {
        viewModel.onSubmitSurvey(primaryPopUp)
    }

    /**
     * Reached through handler id -791001710.
     */
    fun onSecondaryActionClicked(c: ComponentContext) {
        val model = viewModel
        secondaryPopUp?.let {
            model.popUpSubject.onNext(it)
        }
    }

    override fun onCreateLayout(c: ComponentContext): Component {

        val paddingDimen = R.dimen.mp_standard
        val bottomDimen = R.dimen.mp_double

        val list = items
        val recyclerBuilder = RecyclerCollectionComponent.create(c)
        val section = DataDiffSection.create<SurveyCard>(SectionContext(c))
        val propNames = arrayOf("data")
        val required = BitSet(1)
        required.clear()
        section.data(list)
        required.set(0)
        // These ids must match the cases in dispatchOnEventImpl: 1463818325 renders a card and
        // 1171108835 compares two cards. Changing one side alone breaks the routing.
        section.renderEventHandler(
            newEventHandler<RenderEvent<SurveyCard>>(NpsGroupSection::class.java, "NpsGroupSection", c, 1463818325, arrayOf<Any>(c)))
        section.onCheckIsSameItemEventHandler(
            newEventHandler<OnCheckIsSameItemEvent<SurveyCard>>(NpsGroupSection::class.java, "NpsGroupSection", c, 1171108835, arrayOf<Any>(c)))
        // Bit 0 was set just above, so nextClearBit(0) returns 1, which is not below 1, and the
        // exception is not thrown.
        if (required.nextClearBit(0) < 1) {
            val missing = ArrayList<String>()
            if (!required.get(0)) {
                missing.add(propNames[0])
            }
            throw IllegalStateException(
                "The following props are not marked as optional and were not supplied: "
                        + Arrays.toString(missing.toTypedArray())
            )
        }
        recyclerBuilder.section(section.build())
        // Pull-to-refresh is turned off and nested scrolling is turned on, so the list can scroll
        // inside a scrolling parent.
        recyclerBuilder.disablePTR(true)
        recyclerBuilder.recyclerConfiguration(ListRecyclerConfiguration.create().build())
        recyclerBuilder.nestedScrollingEnabled(true)

        // The list takes the room that the submit button under it leaves; the button's tap is the
        // primary action (-1009980143 below).
        return Column.create(c).flexGrow(1f)
            .child(recyclerBuilder.backgroundRes(R.color.white)
                .paddingRes(YogaEdge.ALL, paddingDimen)
                .marginRes(YogaEdge.BOTTOM, bottomDimen)
                .flexShrink(0.0f)
                .flexGrow(1f).flexBasisPx(0))
            .child(FooterComponent.create(c).footerText(c.androidContext.getString(R.string.action_submit))
                .paddingRes(YogaEdge.ALL, paddingDimen).alignSelf(YogaAlign.CENTER)
                .clickHandler(newEventHandler<ClickEvent>(NpsGroupSection::class.java, "NpsGroupSection", c, -1009980143, arrayOf<Any>(c))))
            .build()
    }

    // Routes the event handler ids created in onCreateLayout and by the pop-up click handlers
    override fun dispatchOnEventImpl(eventHandler: EventHandler<*>, eventData: Any): Any? {
        // Every handler built in onCreateLayout carries the ComponentContext as its only
        // parameter, which is why params[0] is cast to it; the !! throws if a handler carries no
        // params.
        val params = eventHandler.params!!
        when (eventHandler.id) {
            -1048037474 -> {
                // Passes an ErrorEvent to dispatchErrorEvent together with the stored context.
                dispatchErrorEvent(
                    params[0] as ComponentContext,
                    eventData as ErrorEvent
                )
                return null
            }
            -1009980143 -> {
                // The cast only checks the event type; nothing from the click itself is used.
                eventData as ClickEvent
                (eventHandler.mHasEventDispatcher as NpsGroupSection).onPrimaryActionClicked(params[0] as ComponentContext)
                return null
            }
            -791001710 -> {
                eventData as ClickEvent
                (eventHandler.mHasEventDispatcher as NpsGroupSection).onSecondaryActionClicked(params[0] as ComponentContext)
                return null
            }
            1171108835 -> {
                // The casts throw ClassCastException if either item is not a SurveyCard, and the
                // result is always false. DataDiffSection therefore treats each card in a new list
                // as a different item from every card in the old list.
                val event = eventData as OnCheckIsSameItemEvent<*>
                event.previousItem as SurveyCard
                event.nextItem as SurveyCard
                return false
            }
            1463818325 -> {
                val event = eventData as RenderEvent<*>
                // Each card draws itself, given the stored context and the viewModel of the
                // section that owns the handler.
                val model = event.model as SurveyCard
                return model.render(params[0] as ComponentContext, (eventHandler.mHasEventDispatcher as NpsGroupSection).viewModel)
            }
            else -> return null
        }
    }

    /**
     * Builder that returns the section it was given. build first runs the required-prop check over
     * model and viewModel.
     */
    class NpsGroupSectionBuilder(c: ComponentContext, section: NpsGroupSection) :
        Component.Builder<NpsGroupSectionBuilder>(c, 0, 0, section) {
        /**
         * These are the names that checkArgs reports for unset bits, in bit order: items sets bit
         * 0 and viewModel sets bit 1.
         */
        val mPropNames: Array<String> = arrayOf("model", "viewModel")
        val mRequired: BitSet = BitSet(2)
        /**
         * Setters write directly into this section, and build returns the same instance as the
         * component.
         */
        val mPrevComponent: NpsGroupSection = section

        init {
            mRequired.clear()
        }

        fun items(items: List<SurveyCard>) = apply { mPrevComponent.items = items; mRequired.set(0) }

        fun viewModel(viewModel: NpsViewModel) = apply { mPrevComponent.viewModel = viewModel; mRequired.set(1) }

        fun primaryPopUp(primaryPopUp: PopUpSection?) = apply { mPrevComponent.primaryPopUp = primaryPopUp }

        fun secondaryPopUp(secondaryPopUp: PopUpSection?) = apply { mPrevComponent.secondaryPopUp = secondaryPopUp }

        override fun build(): Component {
            // Fails unless both items and viewModel were called; for example, a builder given only
            // viewModel still has bit 0 clear and is rejected.
            checkArgs(2, mRequired, mPropNames)
            return mPrevComponent
        }

        override fun getThis(): NpsGroupSectionBuilder {
            return this
        }

        /**
         * Does nothing, so the builder keeps writing to the section it was created with.
         */
        override fun setComponent(component: Component) {}
    }

    companion object {
        /**
         * Each call wraps a new NpsGroupSection, so separate builders never share props.
         */
        @JvmStatic
        fun create(c: ComponentContext): NpsGroupSectionBuilder = NpsGroupSectionBuilder(c, NpsGroupSection())

        const val TYPE_ID = 0x0

    }
}
