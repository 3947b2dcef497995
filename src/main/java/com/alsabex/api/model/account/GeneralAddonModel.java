/*
 * Holds the catalogue details of one add-on: texts, price, payment type, effect types, dates,
 * flags, package ids and nested sub add-ons. The constructor copies each argument into a field,
 * and every field is final, so an instance's references never change after construction. Instances
 * sort through compareTo, first by order id and then by title, and hasData reports whether the
 * add-on carries a positive data amount. The class is Serializable, so every object referenced
 * from its fields must also be serializable when an instance is written.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeneralAddonModel implements Comparable, Serializable {

    /**
     * Fixed stream version; instances serialized under a different value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1534204800L;

    private final String                    mId;
    private final String                    mTitle;
    private final String                    mSubtitle;
    private final String                    mShortDescriotion;
    private final String                    mFullDescription;
    private final PriceModel                mPrice;
    private final PaymentType               mPaymentType;
    private final int                       mOrderId;
    private final boolean                   mActionAvailable;
    private final boolean                   mRecurrent;
    private final String                    mDisclaimer;
    private final Date                      mDate;
    public final EffectType                 subEffect;
    public final EffectType                 unSubEffect;
    public final Date                       expiryDate;
    public final Date                       startDate;
    public final boolean                    future;
    public final boolean                    current;
    /**
     * Holds the very list passed to the constructor, not a copy, so later changes its owner makes
     * to that list show through here.
     */
    public final List<GeneralAddonModel>    mSubAddonList;
    public final boolean                    mIsPending;
    private final boolean                   mBeta;
    /**
     * Data amount exactly as given to the constructor's data argument; hasData reads it.
     */
    private final double                    dataKb;
    private final boolean                   advancedPayment;
    private final boolean                   remindUserNonProratedCharge;
    public final String                     freePackageId;
    public final String                     blockedByPackageId;
    public final String                     blockedByPackageMessage;
    public final String                     unsubscribePackageId;
    public final String                     mFooter;
    public final String                     mOptionDescription;
    private final boolean                   mCurrentChargeToBill;
    /**
     * No constructor argument feeds this field; the only constructor sets it to null.
     */
    public final String                     mButtonTitle;

    @SuppressWarnings("all")
    public GeneralAddonModel(String id,
                             String title,
                             String subTitle,
                             String shortDescription,
                             String fullDescription,
                             PriceModel price,
                             PaymentType paymentType,
                             int orderId,
                             boolean actionAvailable,
                             boolean isRecurrent,
                             String disclaimer,
                             Date date,
                             EffectType subEffect,
                             EffectType unSubEffect,
                             Date expiryDate,
                             Date startDate,
                             boolean future, boolean current, ArrayList<GeneralAddonModel> addonList,
                             boolean isPending, boolean beta, double data, boolean advancedPayment,
                             boolean remindUserNonProratedCharge, String freePackageId,
                             String blockedByPackageId, String blockedByPackageMessage, String unsubscribePackageId,
                             String footer, String optionDesc, boolean currentChargeToBill) {
        this.mId = id;
        this.mTitle = title;
        this.mSubtitle = subTitle;
        this.mShortDescriotion = shortDescription;
        this.mFullDescription = fullDescription;
        this.mPrice = price;
        this.mPaymentType = paymentType;
        this.mOrderId = orderId;
        this.mActionAvailable = actionAvailable;
        this.mRecurrent = isRecurrent;
        this.mDisclaimer = disclaimer;
        this.mDate = date;
        this.subEffect  = subEffect;
        this.unSubEffect = unSubEffect;
        this.expiryDate = expiryDate;
        this.startDate = startDate;
        this.future = future;
        this.current = current;
        this.mSubAddonList = addonList;
        this.mIsPending = isPending;
        this.mBeta = beta;
        this.dataKb = data;
        this.advancedPayment = advancedPayment;
        this.remindUserNonProratedCharge = remindUserNonProratedCharge;
        this.freePackageId = freePackageId;
        this.blockedByPackageId = blockedByPackageId;
        this.blockedByPackageMessage = blockedByPackageMessage;
        this.unsubscribePackageId = unsubscribePackageId;
        this.mFooter = footer;
        this.mOptionDescription = optionDesc;
        this.mCurrentChargeToBill = currentChargeToBill;
        this.mButtonTitle = null;
    }

    public final String getFullDescription() {
        return mFullDescription;
    }

    /**
     * Orders add-ons by ascending order id and breaks ties by title. The argument must be a
     * non-null GeneralAddonModel, or the cast or the field access throws. Example: order ids 2 and
     * 5 give -1, while equal ids with titles "Alpha" and "Beta" give the negative result of
     * String.compareTo.
     */
    @Override
    public final int compareTo(Object o) {
        GeneralAddonModel other = (GeneralAddonModel) o;
        int comparResult;
        if (mOrderId == other.mOrderId) {
            // If either title is null, the two add-ons count as equal, so a stable sort keeps
            // their existing relative order.
            if (mTitle != null && other.mTitle != null) {
                comparResult = mTitle.compareTo(other.mTitle);
            } else {
                comparResult = 0;
            }
        } else {
            // Comparing instead of subtracting ids keeps the sign correct even for ids far apart,
            // where subtraction could overflow int.
            comparResult = (mOrderId < other.mOrderId ? -1 : 1);
        }
        return comparResult;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final String getId() {
        return mId;
    }

    public final double getDataKb() {
        return dataKb;
    }

    /**
     * False for zero, negative and NaN amounts, since NaN > 0 is false.
     */
    public final boolean hasData() {
        return dataKb > 0;
    }
}
