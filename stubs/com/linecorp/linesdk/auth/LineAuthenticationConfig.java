package com.linecorp.linesdk.auth;

import android.content.Context;
import java.io.Serializable;

/** Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. The LINE channel that a login goes through. */
public final class LineAuthenticationConfig implements Serializable {
    private final String channelId;

    private LineAuthenticationConfig(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public static final class Builder {
        private final String channelId;

        public Builder(Context context, String channelId) {
            this.channelId = channelId;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(channelId);
        }
    }
}
