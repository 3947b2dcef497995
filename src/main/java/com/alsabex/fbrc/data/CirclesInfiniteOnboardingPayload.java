package com.alsabex.fbrc.data;

import com.google.gson.annotations.SerializedName;

/**
 * The unlimited-plan onboarding promo: for migrated users, whether it shows, its image and the
 * deep link it opens. A missing block reads as not enabled.
 */
public class CirclesInfiniteOnboardingPayload {

    @SerializedName("migrated_user")
    private MigratedUser migratedUser = new MigratedUser();

    public MigratedUser getMigratedUser() {
        return migratedUser != null ? migratedUser : new MigratedUser();
    }

    public static class MigratedUser {
        @SerializedName("enable")
        private boolean enable;
        @SerializedName("deep_link")
        private String deepLink;
        @SerializedName("image_url")
        private String imageUrl;

        public boolean isEnable() {
            return enable;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
