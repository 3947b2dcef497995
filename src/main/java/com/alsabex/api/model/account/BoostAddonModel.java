/*
 * Boost add-on that extends ExtraAddonModel with an order id, app type, recurrence and auto flags,
 * display texts, an image URL, a list of strings and combo options. Its constructor passes the
 * shared fields, including the date, to the parent's full constructor and keeps the rest itself.
 * Getters expose only some of the new fields, while the two lists are public fields.
 */
package com.alsabex.api.model.account;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BoostAddonModel extends ExtraAddonModel {
    /**
     * This serialization id differs from the parent's; changing either breaks reading previously
     * serialized boosts.
     */
    private static final long serialVersionUID = 1536200726L;

    private final int mOrderId;
    private final AppType mAppType;
    private final boolean mRecurrent;
    private final boolean mIsAuto;
    public final List<String> freeBoostList;
    private final String boostImageUrl;
    private final String shortDescription;
    private final String title;
    private final String subTitle;
    private final boolean isUnlimited;
    private final boolean isDisabled;
    private final boolean isChargedUpfront;
    public final List<BoostAddonComboModel> boostComboList;

    public BoostAddonModel(
            String addonId,
            AddonType addonType,
            double value,
            UnitType unitType,
            PriceModel price,
            Date date,
            PaymentType paymentType,
            int orderId,
            boolean isRecurrent,
            AppType appType,
            boolean isAuto,
            ArrayList<String> freeBoostList,
            String boostImageUrl,
            String shortDescription,
            String title,
            String subTitle,
            boolean isUnlimited,
            boolean isDisabled,
            boolean isChargedUpfront,
            ArrayList<BoostAddonComboModel> boostComboList
    ) {
        // Going through the parent's dated constructor means a NaN value still becomes 0, and
        // compareTo orders boosts by value like plain add-ons.
        super(addonId, addonType, value, unitType, price,date,paymentType,isRecurrent);
        mOrderId = orderId;
        // isRecurrent is stored both here and in the parent. The override below returns this copy,
        // which holds the same value.
        mRecurrent = isRecurrent;
        mAppType = appType;
        mIsAuto = isAuto;
        // Both lists are kept as passed, without copying, and can be changed through the public
        // fields even though the references are final.
        this.freeBoostList = freeBoostList;
        this.boostImageUrl = boostImageUrl;
        this.shortDescription = shortDescription;
        this.title = title;
        this.subTitle = subTitle;
        this.isUnlimited = isUnlimited;
        this.isDisabled = isDisabled;
        this.isChargedUpfront = isChargedUpfront;
        this.boostComboList = boostComboList;
    }

    public final boolean isDisabled() {
        return isDisabled;
    }

    public final boolean isUnlimited() {
        return isUnlimited;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean isRecurrent() {
        return mRecurrent;
    }

    public final String getBoostImageUrl() {
        return boostImageUrl;
    }

    public final int getOrderId() {
        return mOrderId;
    }

    public final String getShortDescription() {
        return shortDescription;
    }

    public final String getSubTitle() {
        return subTitle;
    }
}
