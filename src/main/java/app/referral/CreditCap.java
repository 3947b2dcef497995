package app.referral;

import com.alsabex.api.model.account.PriceModel;

public final class CreditCap {
    public final PriceModel outstandingAmount;
    public final PriceModel paidAmount;
    public final boolean paymentRequired;
    public final PriceModel paymentAmount;

    /**
     * Argument order (paymentRequired, outstanding, payment, paid) differs from the field order,
     * so check call sites when editing.
     */
    public CreditCap(boolean paymentRequired, PriceModel outstandingAmount, PriceModel paymentAmount, PriceModel paidAmount) {
        this.paymentRequired = paymentRequired;
        this.outstandingAmount = outstandingAmount;
        this.paymentAmount = paymentAmount;
        this.paidAmount = paidAmount;
    }

    @Override
    public final String toString() {
        // The label reads CreditCapModel, not CreditCap; search logs by that name.
        return "CreditCapModel{paymentRequired=" + this.paymentRequired + ", outstandingAmount=" + this.outstandingAmount + ", paymentAmount=" + this.paymentAmount + ", paidAmount=" + this.paidAmount + '}';
    }
}
