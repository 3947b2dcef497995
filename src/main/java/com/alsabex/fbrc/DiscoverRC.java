package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.google.gson.annotations.SerializedName;

/**
 * Remote config of the Discover tab: its landing items, the movie pages' popup and feedback link,
 * the giveaway winners page and the onboarding image. Written in Java so that Kotlin callers may
 * read each entry as a call or as a property.
 */
public interface DiscoverRC {

    @Config(key = "discover_curated_event_item_enabled")
    boolean isCuratedEventItemEnabled();

    @Config(key = "discover_daily_pack_item_enabled")
    boolean isDailyPackItemEnabled();

    @Config(key = "discover_giveaway_winners_url")
    String getDiscoverGiveawayWinnersUrl();

    @Config(key = "movie_detail_notification_popup_enabled")
    boolean isMovieDetailNotificationPopupEnabled();

    @Config(key = "movie_detail_notification_popup")
    MovieDetailNotificationPopupPayload getMovieDetailNotificationPopupPayload();

    @Config(key = "movies_feedback_link")
    MoviesFeedBackLinkPayload getMoviesFeedBackLinkPayload();

    @Config(key = "onboarding_movie_image_url_one")
    String getOnBoardingMovieImageUrlOne();

    /** The movie detail popup: shown on every trigger_count-th opening of a movie page. */
    class MovieDetailNotificationPopupPayload {
        @SerializedName("metadata") private Metadata metadata;

        public Metadata getMetadata() { return metadata; }

        public static class Metadata {
            @SerializedName("trigger_count") private Integer triggerCount;

            public Integer getTriggerCount() { return triggerCount; }
        }
    }

    /** The movies feedback page that the movies tab opens in a web view. */
    class MoviesFeedBackLinkPayload {
        @SerializedName("metadata") private Metadata metadata;

        public Metadata getMetadata() { return metadata; }

        public static class Metadata {
            @SerializedName("feedback_link_url") private String feedbackLinkUrl;

            public String getFeedbackLinkUrl() { return feedbackLinkUrl; }
        }
    }
}
