// Stand-in for Firebase In-App Messaging's campaign message (firebase-inappmessaging is not on
// Maven Central): a campaign's content, either a plain campaign or an experiment, with its id.
package com.google.internal.firebase.inappmessaging.v1;

public final class CampaignProto {
    private CampaignProto() {
    }

    /** A campaign's payload: its id. I() is the id as the app reads it. */
    public static final class Payload {
        private final String campaignId;

        public Payload(String campaignId) {
            this.campaignId = campaignId;
        }

        public String I() {
            return campaignId;
        }
    }

    public static final class ThickContent {
        public enum PayloadCase { VANILLA_PAYLOAD, EXPERIMENTAL_PAYLOAD, PAYLOAD_NOT_SET }

        private final PayloadCase payloadCase;
        private final Payload payload;

        public ThickContent(PayloadCase payloadCase, Payload payload) {
            this.payloadCase = payloadCase;
            this.payload = payload;
        }

        public PayloadCase getPayloadCase() {
            return payloadCase;
        }

        /** The payload case, as the app reads it by its shrunk name. */
        public PayloadCase K() {
            return payloadCase;
        }

        public Payload getVanillaPayload() {
            return payloadCase == PayloadCase.VANILLA_PAYLOAD ? payload : new Payload("");
        }

        public Payload getExperimentalPayload() {
            return payloadCase == PayloadCase.EXPERIMENTAL_PAYLOAD ? payload : new Payload("");
        }
    }
}
