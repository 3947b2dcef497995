/*
 * Litho layout spec for a toolbar. It is a column with the toolbar background color, at least the
 * theme's actionBarSize tall, holding a row with a back-arrow image and the bold title. Clicking
 * the arrow runs onNavigationButtonClick, which pushes the optional section onto the view model's
 * popUpSubject. With no section, the click does nothing.
 */
package ui.toolbar

import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.OnEvent
import com.facebook.litho.annotations.Prop
import com.facebook.litho.widget.Image
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import ui.text.CirclesNotoBoldText
import zendesk.chat.R

@LayoutSpec
object ToolbarSpec {

    @OnCreateLayout
    fun onCreateLayout(
        c: ComponentContext,
        @Prop(optional = false) title: String
    ): Component {
        // The title's flexGrow lets it take the row width left after the arrow image and the left
        // margin.
        return Column.create(c)
            .alignItems(YogaAlign.FLEX_START)
            .justifyContent(YogaJustify.CENTER)
            .alignContent(YogaAlign.CENTER)
            .wrap(YogaWrap.WRAP).minHeightAttr(R.attr.actionBarSize, 0)
            .backgroundColor(c.androidContext.resources.getColor(com.kddi.kdla.jp.R.color.ncl_toolbar_bg_color))
            .child(
                Row.create(c)
                    .child(Image.create(c).alignSelf(YogaAlign.CENTER)
                        .clickHandler(Toolbar.onNavigationButtonClick(c))
                        .paddingRes(YogaEdge.LEFT, com.kddi.kdla.jp.R.dimen.mp_standard)
                        .drawableRes(com.kddi.kdla.jp.R.drawable.ic_arrow_back_black_24dp)
                        .build())
                    .child(
                        CirclesNotoBoldText.create(c)
                            .marginRes(YogaEdge.LEFT, com.kddi.kdla.jp.R.dimen.increment_2)
                            .flexGrow(2F).alignSelf(YogaAlign.SPACE_BETWEEN).textSize(18F).textColorRes(com.kddi.kdla.jp.R.color.ncl_textColorPrimary).text(title).build()).build()
            )

            .build()
    }

    /**
     * These props are read from the generated Toolbar component, so viewModel must be set on it
     * along with title, while section may stay unset.
     */
    @OnEvent(ClickEvent::class)
    fun onNavigationButtonClick(
        c: ComponentContext,
        @Prop viewModel: NpsViewModel,
        @Prop(optional = true) section: PopUpSection?
    ) {
        // A null section skips the emission, so popUpSubject subscribers only receive real
        // sections.
        section?.let {
            viewModel.popUpSubject.onNext(section)
        }
    }
}
