/*
 * An immutable snapshot of a credit-cap payment state, exposed through PaymentSummary. The pay-now
 * amount maps to paymentAmount and the total maps to outstandingAmount. paidAmount and
 * paymentRequired can be reached only as fields or through toString.
 */
package app.referral;

import com.alsabex.api.model.account.PriceModel;

public final class CreditCap implements PaymentSummary {
    public final PriceModel outstandingAmount;
    public final PriceModel paidAmount;
    public final boolean paymentRequired;
    public final PriceModel paymentAmount;

    /**
     * The three amount arguments are all PriceModel, so the compiler cannot catch a swap among
     * outstanding, payment and paid; callers must keep this order.
     */
    public CreditCap(boolean paymentRequired, PriceModel outstandingAmount, PriceModel paymentAmount, PriceModel paidAmount) {
        this.paymentRequired = paymentRequired;
        this.outstandingAmount = outstandingAmount;
        this.paymentAmount = paymentAmount;
        this.paidAmount = paidAmount;
    }

    /** The pay-now amount is the payment that the cap asks for. */
    @Override
    public PriceModel getAmount() {
        return this.paymentAmount;
    }

    /** The total is all that is outstanding. */
    @Override
    public PriceModel getTotalCost() {
        return this.outstandingAmount;
    }

    @Override
    public final String toString() {
        return "CreditCapModel{paymentRequired=" + this.paymentRequired + ", outstandingAmount=" + this.outstandingAmount + ", paymentAmount=" + this.paymentAmount + ", paidAmount=" + this.paidAmount + '}';
    }
}
