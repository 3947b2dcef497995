/*
 * Tells Gson which concrete class to build when the declared type is one of two polymorphic bases:
 * Section2 for page sections and ContentItem for the items inside them. For each, create builds a
 * RuntimeTypeAdapterFactory that reads the JSON "type" field and maps its string label to a
 * registered subclass. It then asks that factory for the adapter matching the requested token.
 * Every other type gets null, which lets Gson fall through to its other factories. The factory
 * holds no state, so one instance can be registered and shared by all lookups.
 */
package com.alsabex.api.adapter;

import app.quilt.widget.AddonExpandableWidget;
import app.quilt.widget.BottomStickySection;
import widgets.CarouselMediumListWidget;
import app.quilt.widget.ConfigurableSection;
import sections.GridMaxFourSection;
import widgets.GridMaxTwoExpandableWidget;
import sections.ListSection;
import sections.NotificationBannerSection;
import sections.PageNavigationBarSection;
import sections.RoamingCardBaseSection;
import app.quilt.widget.Section2;
import app.quilt.widget.TreasureListSection;
import app.quilt.widget.TreasureSection;
import sections.UserBaseCardSection;

import com.alsabex.selfcare.repo.network.RuntimeTypeAdapterFactory;
import com.alsabex.quilt.repo.model.components.AddonTile;
import com.alsabex.quilt.repo.model.components.AddonTileV2;
import com.alsabex.quilt.repo.model.components.GaugeCard;
import com.alsabex.quilt.repo.model.components.ManageTile;
import com.alsabex.quilt.repo.model.components.TelcoCard;
import com.alsabex.quilt.repo.model.components.TelcoDetail;
import com.alsabex.quilt.repo.model.components.TileHorizontalButtons;
import com.alsabex.quilt.repo.model.components.TileProgressTracker;
import com.alsabex.quilt.repo.model.components.TileRewardTracker;
import com.alsabex.quilt.repo.model.components.TileStatusCard;
import com.alsabex.quilt.repo.model.components.UserBaseCardUsage;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.banner.BannerModel;

import api.model.home.ActionCard;
import api.model.home.ActionImageItem;
import api.model.home.ActionTextItem;
import api.model.home.BannerItem;
import api.model.home.ButtonCardItem;
import api.model.home.ColorTitleCard;
import api.model.home.ContentItem;
import api.model.home.CountdownCard;
import api.model.home.DescriptionColourCard;
import api.model.home.ExpandableCard;
import api.model.home.HelpIconCard;
import api.model.home.HyperlinkCard;
import api.model.home.IconCard;
import api.model.home.ImageBannerItem;
import api.model.home.ImageDescriptionCard;
import api.model.home.ImageIdCard;
import api.model.home.NotificationItem;
import api.model.home.ProgressCard;
import api.model.home.SectionItem;
import api.model.home.SubtitleCard;
import api.model.home.TileDetailsComponent;
import api.model.home.TileElevatedCardImageComponent2;
import api.model.home.TileElevatedCardListComponent;
import api.model.home.TileHeaderComponent;
import api.model.home.TileHelpComponent;
import api.model.home.TileIconCardComponent;
import api.model.home.TileImageComponent2;
import api.model.home.TileSubtitleComponent;
import api.model.home.TileTitleComponent;
import api.model.home.TileTitleSubtitleComponent;
import api.model.home.TitleActionCard;
import api.model.home.TitleActionPanel;
import api.model.home.TitleIconCard;
import api.model.home.TitleItem;
import api.model.home.TitleOnlyActionCard;
import api.model.home.TitleHelpCard;
import api.model.home.TitleSubtitleCard;
import api.model.home.ToggleCard;
import api.model.home.ToggleHelpCard;

/**
 * Takes effect only for values declared exactly as Section2 or ContentItem, such as fields, list
 * elements or direct fromJson calls. It does not apply to their subclasses.
 */
public final class WidgetComponentAdapter implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // The raw class is used so the identity checks below work whatever generic form the token
        // carries.
        Class<? super T> type = typeToken.getRawType();
        // This is an identity check, not isAssignableFrom. A lookup for a concrete subtype such as
        // ListSection gets null here and is handled by Gson's other factories, for example
        // reflectively.
        if (type == Section2.class) {
            // Each registerSubtype pairs a JSON "type" value with the class to build, so
            // {"type":"grid-max-four", ...} is read as a GridMaxFourSection. The pairing is by
            // label, not by class name: "bottom-sticky-floating" yields a TreasureSection. Labels
            // must match the server strings character for character. A new section kind needs a
            // line here with a label not already used.
            return RuntimeTypeAdapterFactory.of(Section2.class,"type")
                    .registerSubtype(AddonExpandableWidget.class,"addon-expandable")
                    .registerSubtype(BottomStickySection.class,"bottom-sticky")
                    .registerSubtype(TreasureSection.class,"bottom-sticky-floating")
                    .registerSubtype(CarouselMediumListWidget.class,"carousel-medium")
                    .registerSubtype(GridMaxFourSection.class,"grid-max-four")
                    .registerSubtype(ConfigurableSection.class,"grid-max-two")
                    .registerSubtype(GridMaxTwoExpandableWidget.class,"grid-max-two-expandable")
                    .registerSubtype(NotificationBannerSection.class,"notification-banner")
                    .registerSubtype(PageNavigationBarSection.class,"page-navigation-bar")
                    .registerSubtype(ListSection.class,"list")
                    .registerSubtype(TreasureListSection.class,"right-bottom-floating")
                    .registerSubtype(RoamingCardBaseSection.class,"roaming-card-base")
                    .registerSubtype(UserBaseCardSection.class,"user-base-card")
                    .create(gson,typeToken);
        } else if (type == ContentItem.class) {
            // The same scheme applies to the items inside sections, again keyed on "type". The
            // classes come from three packages. Several labels share a prefix, such as
            // tile-toggle-right and tile-toggle-right-help, or addon-tile and addon-tile-v2. Each
            // is a separate entry, so editing one must leave the other intact.
            return RuntimeTypeAdapterFactory.of(ContentItem.class,"type")
                    .registerSubtype(TitleItem.class,"addon-disclaimer")
                    .registerSubtype(SectionItem.class,"addon-section")
                    .registerSubtype(AddonTile.class,"addon-tile")
                    .registerSubtype(AddonTileV2.class,"addon-tile-v2")
                    .registerSubtype(NotificationItem.class,"floating-button")
                    .registerSubtype(ColorTitleCard.class,"legend")
                    .registerSubtype(ManageTile.class,"manage-tile")
                    .registerSubtype(TelcoCard.class,"plan-detail")
                    .registerSubtype(SubtitleCard.class,"plan-header")
                    .registerSubtype(ExpandableCard.class,"section-expander")
                    .registerSubtype(TelcoDetail.class,"telco-detail")
                    .registerSubtype(IconCard.class,"tile-action-icon-right")
                    .registerSubtype(TitleHelpCard.class,"tile-address")
                    .registerSubtype(ImageIdCard.class,"tile-banner")
                    .registerSubtype(ActionCard.class,"tile-button")
                    .registerSubtype(BannerModel.class,"tile-button-right")
                    .registerSubtype(TitleActionCard.class,"tile-button-secondary")
                    .registerSubtype(TitleActionPanel.class,"tile-button-secondary-destructive")
                    .registerSubtype(TitleOnlyActionCard.class,"tile-button-text")
                    .registerSubtype(CountdownCard.class,"tile-countdown-banner")
                    .registerSubtype(TileIconCardComponent.class,"tile-credit-card")
                    .registerSubtype(TileHeaderComponent.class,"tile-disclaimer-left")
                    .registerSubtype(TileDetailsComponent.class,"tile-elevated-card-detail-list")
                    .registerSubtype(TileElevatedCardImageComponent2.class,"tile-elevated-card-image")
                    .registerSubtype(TileElevatedCardListComponent.class,"tile-elevated-card-details")
                    .registerSubtype(TileSubtitleComponent.class,"tile-elevated-card-text")
                    .registerSubtype(TileTitleComponent.class,"tile-header-center")
                    .registerSubtype(TileHorizontalButtons.class,"tile-horizontal-buttons")
                    .registerSubtype(TileTitleSubtitleComponent.class,"tile-html-text")
                    .registerSubtype(TileHelpComponent.class,"tile-icon-help")
                    .registerSubtype(TileImageComponent2.class,"tile-image")
                    .registerSubtype(ImageBannerItem.class,"tile-image-center")
                    .registerSubtype(ActionImageItem.class,"tile-image-padding")
                    .registerSubtype(ActionTextItem.class,"tile-nav-right")
                    .registerSubtype(ButtonCardItem.class,"tile-nav-right-elevated-card")
                    .registerSubtype(BannerItem.class,"tile-notification")
                    .registerSubtype(DescriptionColourCard.class,"tile-notification-banner")
                    .registerSubtype(TileProgressTracker.class,"tile-progress-tracker")
                    .registerSubtype(TileRewardTracker.class,"tile-reward-tracker")
                    .registerSubtype(TitleIconCard.class,"see-more")
                    .registerSubtype(TileStatusCard.class,"tile-status-card")
                    .registerSubtype(HelpIconCard.class,"tile-telco-profile")
                    .registerSubtype(TitleSubtitleCard.class,"tile-text")
                    .registerSubtype(HyperlinkCard.class,"tile-text-center")
                    .registerSubtype(ToggleCard.class,"tile-toggle-right")
                    .registerSubtype(ToggleHelpCard.class,"tile-toggle-right-help")
                    .registerSubtype(ProgressCard.class,"tile-user-grid")
                    .registerSubtype(UserBaseCardUsage.class,"user-base-card-usage")
                    .registerSubtype(ImageDescriptionCard.class,"user-roaming-card-default")
                    .registerSubtype(GaugeCard.class,"user-roaming-card-usage")
                    .create(gson,typeToken);
        }
        // Null declines the type. Gson then tries the next registered factory, so ordinary fields
        // keep their default handling.
        return null;
    }
}
