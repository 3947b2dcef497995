/*
 * Serializable record of one bill in the account's history: amounts as PriceModel values, dates,
 * bill type and label. Sorting a list of these with Collections.sort orders it newest first
 * through compareTo, and getMonth gives the display text. The only mutable state is a flag, set
 * once by markPaidForOutstandingBillsDialog and read by isPaidForOutstandingBillsDialog.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

/**
 * Comparable is raw, so compareTo takes Object and casts; comparing against any other class throws
 * ClassCastException.
 */
public class BillHistoryModel implements Comparable, Serializable {

    private final PriceModel mPrice;
    private final Date mDate;
    private final String mId;
    private final PriceModel mPaid;
    private final boolean mView;
    private final BillType mBillType;
    private final String mLabel;
    private final PriceModel mCorrectedPrice;
    private final PriceModel mAdjustedFromPrice;
    private final PriceModel mAdjustedToPrice;
    public final boolean showPrice;
    private final PriceModel mPayNowPrice;
    private final Date mStartDate;
    private final Date mEndDate;

    /**
     * Not set by the constructor, so it starts false. Being non-transient, it survives Java
     * serialization along with the other fields.
     */
    private boolean isPaidForOutstandingBillsDialog = false;

    public BillHistoryModel(
            PriceModel price,
            Date date,
            String itemId,
            PriceModel paid,
            boolean isView,
            BillType billType,
            String label,
            PriceModel correctedPrice,
            PriceModel adjustedFromPrice,
            PriceModel adjustedToPrice,
            boolean showPrice,
            PriceModel payNowPrice,
            Date startDate,
            Date endDate
    ) {
        mPrice = price;
        mDate = date;
        mId = itemId;
        mPaid = paid;
        mView = isView;
        mLabel = label;
        mBillType = billType;
        mCorrectedPrice = correctedPrice;
        mAdjustedFromPrice = adjustedFromPrice;
        mAdjustedToPrice = adjustedToPrice;
        this.showPrice = showPrice;
        mPayNowPrice = payNowPrice;
        mStartDate = startDate;
        mEndDate = endDate;

    }

    public final String getId() {
        return mId;
    }

    @Override
    public final int compareTo(Object arg0) {
        BillHistoryModel another = (BillHistoryModel) arg0;
        Date d1 = mDate;
        Date d2 = another.mDate;
        // Sorts in descending time order. With getTime 2000 for this bill and 1000 for the other,
        // the result is -1, so this bill sorts first. If either date is null, the pair counts as
        // equal and keeps its relative order in a stable sort.
        if (d1 != null && d2 != null) {
            if (d1.getTime() > d2.getTime()) {
                return -1;
            } else if (d1.getTime() < d2.getTime()) {
                return 1;
            }
        }
        return 0;
    }

    public final String getLabel() {
        return mLabel;
    }

    /** The bill's month as a picker lists it ("May 2024"); a bill without a date shows its label. */
    public final String getMonth() {
        // A new formatter is created on each call, with the month name in the device's default
        // locale.
        return mDate == null ? mLabel : new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.getDefault()).format(mDate);
    }

    public final PriceModel getPaid() {
        return mPaid;
    }

    public final PriceModel getPayNowPrice() {
        return mPayNowPrice;
    }

    public final PriceModel getPrice() {
        return mPrice;
    }

    public final boolean isPaidForOutstandingBillsDialog() {
        return isPaidForOutstandingBillsDialog;
    }

    /**
     * The flag is one-way; no method resets it.
     */
    public final void markPaidForOutstandingBillsDialog() {
        isPaidForOutstandingBillsDialog = true;
    }

}
