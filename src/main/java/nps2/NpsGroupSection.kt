package nps2

import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.Component
import com.facebook.litho.annotations.ResType
import com.facebook.litho.g3_2
import com.facebook.litho.g_2
import com.facebook.litho.l_2
import com.facebook.litho.o0_2
import com.facebook.litho.r0_2
import com.facebook.litho.sections.widget.c_2
import com.facebook.litho.u_2
import com.facebook.yoga.YogaEdge
import com.kddi.kdla.jp.R
import datasection.DataSection
import datasection.ItemRenderEvent
import datasection.SameItemEvent
import presenter.PlanUpgradePresenterContract
import props.ComparableType
import com.facebook.litho.annotations.Prop
import recycler.ListConfiguration
import survey.SurveyCard
import java.util.Arrays
import java.util.BitSet

/**
 * Litho section that lists survey cards in a recycler. Render and same-item callbacks come back
 * through t, matched by numeric handler id.
 */
class NpsGroupSection : g3_2("NpsGroupSection") {

    @ComparableType(type = 13)
    @Prop(resType = ResType.NONE)
    var primaryPopUp: PopUpSection? = null

    @ComparableType(type = 13)
    @Prop(resType = ResType.NONE)
    var secondaryPopUp: PopUpSection? = null

    @ComparableType(type = 5)
    @Prop(resType = ResType.NONE)
    lateinit var items: List<SurveyCard>

    @ComparableType(type = 13)
    @Prop(resType = ResType.NONE)
    lateinit var viewModel: NpsViewModel

    /**
     * primaryPopUp may be null and is passed on as it is.
     */
    fun onPrimaryActionClicked(c: l_2) {
        viewModel.submitSurvey(primaryPopUp)
    }

    /**
     * Does nothing when no secondary pop-up is set; otherwise emits it on the view model's
     * popUpSubject.
     */
    fun onSecondaryActionClicked(c: l_2) {
        val model = viewModel
        secondaryPopUp?.let {
            model.popUpSubject.onNext(it)
        }
    }

    override fun w0(c: l_2): Component {

        // These are dimension resource ids, not pixel values.
        val paddingDimen = R.dimen.mp_standard
        val bottomDimen = R.dimen.mp_double

        val list = items
        val recycler = c_2()
        val recyclerBuilder = c_2.a_2(c, recycler)
        PlanUpgradePresenterContract(c)
        val section = DataSection<SurveyCard>()
        val propNames = arrayOf("data")
        // data is the only required prop. Bit 0 is set right after data is assigned, so the
        // missing-prop check below does not throw here.
        val required = BitSet(1)
        required.clear()
        section.data = list
        required.set(0)
        // These ids must match the cases in t: 1463818325 renders a card and 1171108835 compares
        // two cards. Changing one side alone breaks the routing.
        section.renderEventHandler =
            Component.S(NpsGroupSection::class.java, "NpsGroupSection", c, 1463818325, arrayOf<Any>(c))
        section.sameItemEventHandler =
            Component.S(NpsGroupSection::class.java, "NpsGroupSection", c, 1171108835, arrayOf<Any>(c))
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
        val recyclerComponent = recyclerBuilder.d
        recyclerComponent.n0 = section
        recyclerBuilder.g.set(0)
        recyclerComponent.Q = true
        recyclerComponent.g0 = ListConfiguration()
        recyclerComponent.Y = true

        return recyclerBuilder.b(R.color.white)
            .k(YogaEdge.ALL, paddingDimen)
            .j(YogaEdge.BOTTOM, bottomDimen)
            .f(0.0f)
            .c()
    }

    // Routes the event handler ids created in w0 and by the pop-up click handlers
    override fun t(eventHandler: r0_2, eventData: Any?): Any? {
        val params = eventHandler.c
        when (eventHandler.b) {
            -1048037474 -> {
                u_2.c(
                    params[0] as l_2,
                    eventData as o0_2
                )
                return null
            }
            -1009980143 -> {
                eventData as g_2
                (eventHandler.a as NpsGroupSection).onPrimaryActionClicked(params[0] as l_2)
                return null
            }
            -791001710 -> {
                eventData as g_2
                (eventHandler.a as NpsGroupSection).onSecondaryActionClicked(params[0] as l_2)
                return null
            }
            // Always answers false. The casts still throw if either item is not a SurveyCard.
            1171108835 -> {
                val event = eventData as SameItemEvent
                event.previousItem as SurveyCard
                event.nextItem as SurveyCard
                return false
            }
            1463818325 -> {
                val event = eventData as ItemRenderEvent
                val model = event.model as SurveyCard
                // Each card renders itself with this section's view model.
                return model.render(params[0] as l_2, (eventHandler.a as NpsGroupSection).viewModel)
            }
            else -> return null
        }
    }

    /**
     * Builder that returns the section it was given. c first runs the required-prop check over
     * model and viewModel.
     */
    class NpsGroupSectionBuilder(c: l_2, section: NpsGroupSection) :
        Component.a_2<NpsGroupSectionBuilder>(c, 0, 0, section) {
        val mPropNames: Array<String> = arrayOf("model", "viewModel")
        val mRequired: BitSet = BitSet(2)
        val mPrevComponent: NpsGroupSection = section

        init {
            mRequired.clear()
        }

        override fun c(): Component {
            Component.a_2.d(2, mRequired, mPropNames)
            return mPrevComponent
        }

        override fun g(): NpsGroupSectionBuilder {
            return this
        }
    }

    companion object {

        const val TYPE_ID = 0x0

    }
}
