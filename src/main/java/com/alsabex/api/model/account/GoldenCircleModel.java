/*
 * Holds an add-on id, a duration string, an expiry date and a subscribed flag, all final and set
 * once by the constructor, in a serializable value object.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class GoldenCircleModel implements Serializable {

    private static final long serialVersionUID = 1536813242L;
    private final Date expiry;
    private final boolean subscribed;
    private final String addonID;
    private final String durationString;

    public GoldenCircleModel(String aId, String aDurationStr, Date aExpiry,
        boolean aIsSubscribed) {
        expiry = aExpiry;
        subscribed = aIsSubscribed;
        addonID = aId;
        durationString = aDurationStr;
    }

}
