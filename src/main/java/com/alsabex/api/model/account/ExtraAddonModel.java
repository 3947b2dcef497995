/*
 * Serializable extra add-on with an id, type, numeric value and unit, price, optional date,
 * payment type and recurrence flag. Instances sort by ascending value through compareTo. The
 * getters cover every field except the date. isRecurrent is left overridable, and BoostAddonModel
 * overrides it.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class ExtraAddonModel implements Comparable, Serializable {
    private static final long serialVersionUID = 1534204800L;

    private final String mAddonId;
    private final AddonType mAddonType;
    private final double mValue;
    private final UnitType mUnitType;
    private final PriceModel mPrice;
    private final Date mDate;
    private final PaymentType mPaymentType;
    private final boolean mIsRecurrent;

    /**
     * Shorter form for callers without a date; it delegates with a null date.
     */
    public ExtraAddonModel(
            String addonId,
            AddonType addonType,
            double value,
            UnitType unitType,
            PriceModel price,
            PaymentType paymentType,
            boolean isRecurrent
    ) {
        this (
                addonId,
                addonType,
                value,
                unitType,
                price,
                null,
                paymentType,
                isRecurrent
        );
    }

    public ExtraAddonModel(
            String addonId,
            AddonType addonType,
            double value,
            UnitType unitType,
            PriceModel price,
            Date date,
            PaymentType paymentType,
            boolean isRecurrent
    ) {
        mAddonId = addonId;
        mAddonType = addonType;
        // NaN is stored as 0 because compareTo uses == and <. A NaN compared with 5.0 would give 1
        // in both directions, making the order inconsistent.
        mValue = Double.isNaN(value) ? 0 : value;
        mUnitType = unitType;
        mPrice = price;
        mDate = date;
        mPaymentType = paymentType;
        mIsRecurrent = isRecurrent;
    }

    public final String getAddonId() {
        return mAddonId;
    }

    @Override
    public final int compareTo(Object another) {
        ExtraAddonModel otherAddon = (ExtraAddonModel) another;
        // Sorts in ascending order: 2.0 against 5.0 gives -1, so smaller add-ons come first. An
        // argument that is not an ExtraAddonModel throws ClassCastException from the cast.
        return otherAddon.mValue == mValue ? 0 : (mValue < otherAddon.mValue ? -1 : 1);
    }

    public final AddonType getAddonType() {
        return mAddonType;
    }

    public final PaymentType getPaymentType() {
        return mPaymentType;
    }

    public final PriceModel getPrice() {
        return mPrice;
    }

    public final UnitType getUnitType() {
        return mUnitType;
    }

    public final double getValue() {
        return mValue;
    }

    /**
     * Non-final so BoostAddonModel can return its own recurrence field.
     */
    public boolean isRecurrent() {
        return mIsRecurrent;
    }

}
