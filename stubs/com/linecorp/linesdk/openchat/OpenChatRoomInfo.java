package com.linecorp.linesdk.openchat;

import java.io.Serializable;

/**
 * Stand-in for the LINE SDK, which no registry serves: the open chat room that was created, which
 * the create screen hands back to its caller (discover.movies.DispatchingObserver).
 */
public class OpenChatRoomInfo implements Serializable {
    private final String roomId;
    private final String landingPageUrl;

    public OpenChatRoomInfo(String roomId, String landingPageUrl) {
        this.roomId = roomId;
        this.landingPageUrl = landingPageUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }
}
