/*
 * Litho layout spec from which Litho generates the Popup component. Popup's props are popup, glide
 * and viewModel; viewModel is declared only on the event handlers. onCreateLayout reads the
 * section's title, image, description and footer texts to build a card. The footer bubble and the
 * action text get click handlers from the generated Popup class, and each handler forwards the tap
 * to the view model with the same card type.
 */
package nps.popup

import android.text.Layout
import app.image.litho.CirclesImageComponent
import card.CardComponent
import com.bumptech.glide.RequestManager
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.OnEvent
import com.facebook.litho.annotations.Prop
import com.facebook.litho.annotations.ResType
import com.facebook.litho.widget.TextAlignment
import com.facebook.litho.widget.VerticalScroll
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaWrap
import com.kddi.kdla.jp.R
import footer.FooterComponent
import ui.text.CirclesNotoBoldText
import ui.text.CirclesNotoText

/**
 * Popup card with a title, an image, a description, a footer and an action text.
 */
@LayoutSpec
object PopupSpec {

    /**
     * Builds the whole tree from props on each layout. The card holds a VerticalScroll whose
     * fillViewport and flexGrow stretch the inner column to at least the visible height.
     * SPACE_BETWEEN then spreads the five children apart when the content is shorter than the
     * viewport. Children appear top to bottom as title, square image, description, footer and
     * action text.
     */
    @OnCreateLayout
    fun onCreateLayout(
        componentContext: ComponentContext,
        @Prop(optional = false, resType = ResType.NONE) popup: PopUpSection,
        @Prop(optional = false, resType = ResType.NONE) glide: RequestManager
    ): Component {
        // The image's width and height both come from the same dimension, so it is always square.
        // glide is passed through so the image component can load it.
        return CardComponent.create(componentContext)
            .cornerRadiusRes(R.dimen.mp_standard)
            .elevationRes(R.dimen.mp_half)
            .content(
                VerticalScroll.create(componentContext)
                    .fillViewport(true)
                    .flexGrow(1f)
                    .childComponent(
                        Column.create(componentContext)
                            .paddingRes(YogaEdge.ALL, R.dimen.mp_double)
                            .justifyContent(YogaJustify.SPACE_BETWEEN)
                            .alignItems(YogaAlign.CENTER)
                            .flexGrow(1f)
                            .wrap(YogaWrap.WRAP)
                            .child(
                                CirclesNotoBoldText.create(componentContext)
                                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                    .textSizeDip(20f)
                                    .text(popup.title)
                            )
                            .child(CirclesImageComponent.create(componentContext)
                                .imageData(popup.imageData)
                                .marginRes(YogaEdge.TOP, R.dimen.mp_double)
                                .marginRes(YogaEdge.BOTTOM, R.dimen.mp_double)
                                .widthRes(R.dimen.increment_2)
                                .heightRes(R.dimen.increment_2)
                                .requestManager(glide)
                            )
                            .child(
                                CirclesNotoText.create(componentContext)
                                    .textSizeDip(14f)
                                    .alignment(Layout.Alignment.ALIGN_CENTER)
                                    .textAlignment(TextAlignment.CENTER)
                                    .marginRes(YogaEdge.TOP, R.dimen.mp_double)
                                    .text(popup.description)
                            )
                            .child(
                                FooterComponent.create(componentContext)
                                    .marginRes(YogaEdge.TOP, R.dimen.mp_double)
                                    .footerText(popup.footer.bubbleText.text)
                                    .clickHandler(Popup.onFooterActionTap(componentContext))
                            )
                            .child(
                                CirclesNotoText.create(componentContext)
                                    .textAlignment(TextAlignment.CENTER)
                                    .alignment(Layout.Alignment.ALIGN_CENTER)
                                    .marginRes(YogaEdge.TOP, R.dimen.mp_half)
                                    .textSizeDip(14f)
                                    .text(popup.footer.action.text)
                                    .clickHandler(Popup.onActionTap(componentContext))
                                    .textColorRes(R.color.circlesPrimary)
                            )

                    )

            ).build()
    }

    /**
     * Handles taps on the action text below the footer. viewModel is a prop read directly by the
     * handler and is not used in onCreateLayout.
     */
    @OnEvent(ClickEvent::class)
    fun onActionTap(
        componentContext: ComponentContext,
        @Prop(optional = false, resType = ResType.NONE) viewModel: NpsViewModel
    ) {
        // Reports the pop-up as dismissed for CardType.POP_UP_UNFINISHED.
        viewModel.onPopUpDismissed(CardType.POP_UP_UNFINISHED)
    }

    /**
     * Handles taps on the footer bubble. It passes the same card type as onActionTap, so the view
     * model tells the two apart only by which method is called.
     */
    @OnEvent(ClickEvent::class)
    fun onFooterActionTap(
        componentContext: ComponentContext,
        @Prop(optional = false, resType = ResType.NONE) viewModel: NpsViewModel
    ) {
        // Reports the pop-up as shown, not dismissed, for the same card type.
        viewModel.onPopUpShown(CardType.POP_UP_UNFINISHED)
    }


}
