// AppUtils' members that build the quilt's adapter sets (every quilt delegate), held as
// extensions of its companion while those delegates are out of the build (README). Once they
// build, these go back into AppUtils' companion, where their callers look for them
// (AppUtils.createWadapterSet, import AppUtils.Companion.createCharAdapterSet).
package app.util

import app.quilt.QuiltRepository
import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import com.alsabex.quilt.adapter.cadapters.AddonDisclaimerAdapter
import com.alsabex.quilt.adapter.cadapters.AddonSectionAdapter
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate2
import com.alsabex.quilt.adapter.cadapters.BannerDelegate
import com.alsabex.quilt.adapter.cadapters.CountdownBannerDelegate
import com.alsabex.quilt.adapter.cadapters.CreditCardTileDelegate
import com.alsabex.quilt.adapter.cadapters.DisclaimerTileDelegate
import com.alsabex.quilt.adapter.cadapters.ElevatedCardImageAdapter
import com.alsabex.quilt.adapter.cadapters.ElevatedCardListDelegate
import com.alsabex.quilt.adapter.cadapters.ElevatedCardListDelegate2
import com.alsabex.quilt.adapter.cadapters.HeaderCenterDelegate
import com.alsabex.quilt.adapter.cadapters.HorizontalButtonsAdapterDelegate
import com.alsabex.quilt.adapter.cadapters.HtmlTileTextDelegate
import com.alsabex.quilt.adapter.cadapters.ImageActionRightDelegate
import com.alsabex.quilt.adapter.cadapters.ImageCenterDelegate
import com.alsabex.quilt.adapter.cadapters.LegendTileDelegate
import com.alsabex.quilt.adapter.cadapters.LoyaltyBadgeDelegate
import com.alsabex.quilt.adapter.cadapters.ManageTileDelegate
import com.alsabex.quilt.adapter.cadapters.NotificationBannerDelegate
import com.alsabex.quilt.adapter.cadapters.NotificationTileDelegate
import com.alsabex.quilt.adapter.cadapters.PlanDetailAdapter
import com.alsabex.quilt.adapter.cadapters.PlanHeaderAdapter
import com.alsabex.quilt.adapter.cadapters.SecondaryDestructiveButtonDelegate
import com.alsabex.quilt.adapter.cadapters.SectionExpanderDelegate
import com.alsabex.quilt.adapter.cadapters.SeeMoreButtonDelegate
import com.alsabex.quilt.adapter.cadapters.TelcoDetailDelegate
import com.alsabex.quilt.adapter.cadapters.TelcoProfileDelegate
import com.alsabex.quilt.adapter.cadapters.TextCenterAdapterDelegate
import com.alsabex.quilt.adapter.cadapters.TileAddressDelegate
import com.alsabex.quilt.adapter.cadapters.TileButtonAdapter
import com.alsabex.quilt.adapter.cadapters.TileButtonDelegate
import com.alsabex.quilt.adapter.cadapters.TileButtonSecondaryAdapter
import com.alsabex.quilt.adapter.cadapters.TileElevatedCardTextDelegate
import com.alsabex.quilt.adapter.cadapters.TileIconHelpComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileImageComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileImageDelegate
import com.alsabex.quilt.adapter.cadapters.TileNavRightComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileNavRightElevatedCardComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileRewardTrackerAdapter
import com.alsabex.quilt.adapter.cadapters.TileStatusCardDelegate
import com.alsabex.quilt.adapter.cadapters.TileTextPairDelegate
import com.alsabex.quilt.adapter.cadapters.TileToggleRightDelegate
import com.alsabex.quilt.adapter.cadapters.ToggleRightHelpDelegate
import com.alsabex.quilt.adapter.cadapters.UserBaseCardUsageDelegate
import com.alsabex.quilt.adapter.cadapters.UserGridDelegate
import com.alsabex.quilt.adapter.cadapters.UserRoamingCardDelegate
import com.alsabex.quilt.adapter.cadapters.UserRoamingCardUsageComponentAdapter
import com.alsabex.quilt.adapter.wadapters.AddonExpandableWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.CarouselDelegate
import com.alsabex.quilt.adapter.wadapters.CarouselMediumListDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxFourDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxTwoDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxTwoExpandableWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.ListDelegate
import com.alsabex.quilt.adapter.wadapters.PaddedCarouselDelegate
import com.alsabex.quilt.adapter.wadapters.SectionExpanderListener

fun AppUtils.Companion.createCharAdapterSet(delegate: QuiltRepository, listener: SectionExpanderListener? = null): NestedAdapter {
    return NestedAdapter(
        BannerDelegate(delegate),
        SectionExpanderDelegate(delegate, listener),
        ManageTileDelegate(delegate),
        TelcoDetailDelegate(delegate),
        UserBaseCardUsageDelegate(delegate),
        UserRoamingCardDelegate(delegate),
        UserRoamingCardUsageComponentAdapter(delegate),
        PlanHeaderAdapter(delegate),
        PlanDetailAdapter(delegate),
        AddonSectionAdapter(delegate),
        AddonTileDelegate(delegate),
        AddonTileDelegate2(delegate),
        AddonDisclaimerAdapter(),
        LegendTileDelegate(delegate),
        NotificationTileDelegate(delegate),
        NotificationBannerDelegate(delegate),
        CountdownBannerDelegate(delegate),
        LoyaltyBadgeDelegate(delegate),

        TileImageDelegate(delegate),
        TileImageComponentAdapter(delegate),
        TileTextPairDelegate(delegate),
        DisclaimerTileDelegate(delegate),
        HorizontalButtonsAdapterDelegate(delegate),
        TileButtonSecondaryAdapter(delegate),
        SecondaryDestructiveButtonDelegate(delegate),
        TileNavRightComponentAdapter(delegate),
        TileToggleRightDelegate(delegate),
        ToggleRightHelpDelegate(delegate),
        TileAddressDelegate(delegate),
        TelcoProfileDelegate(delegate),
        CreditCardTileDelegate(delegate),
        UserGridDelegate(delegate),

        ElevatedCardListDelegate(delegate),
        ElevatedCardListDelegate2(delegate),

        HeaderCenterDelegate(delegate),
        ImageCenterDelegate(delegate),
        ImageActionRightDelegate(delegate),
        TextCenterAdapterDelegate(delegate),
        TileRewardTrackerAdapter(delegate),
        TileStatusCardDelegate(delegate),
        TileNavRightElevatedCardComponentAdapter(delegate),
        TileElevatedCardTextDelegate(delegate),
        TileButtonDelegate(delegate),
        ElevatedCardImageAdapter(delegate),
        HtmlTileTextDelegate(delegate),
        TileButtonAdapter(delegate),
        TileIconHelpComponentAdapter(delegate),
        SeeMoreButtonDelegate(delegate),

        )
}

fun AppUtils.Companion.createWadapterSet(viewModel: QuiltRepository): NestedAdapter {
    return NestedAdapter(
        AddonExpandableWidgetAdapter(viewModel),
        GridMaxTwoExpandableWidgetAdapter(viewModel),
        GridMaxFourDelegate(viewModel),
        GridMaxTwoDelegate(viewModel),
        PaddedCarouselDelegate(viewModel),
        CarouselDelegate(viewModel),
        ListDelegate(viewModel),
        CarouselMediumListDelegate(viewModel),
        com.alsabex.quilt.adapter.wadapters.NotificationBannerDelegate(viewModel),
    )
}
