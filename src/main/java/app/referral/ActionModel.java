package app.referral;

import com.alsabex.api.model.account.BillHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list itself, so later edits to that list show through bills.
 */
public final class ActionModel {
    public final List<BillHistoryModel> bills;
    public final CreditCap creditCap;

    public ActionModel(ArrayList<BillHistoryModel> list, CreditCap creditCap) {
        this.bills = list;
        this.creditCap = creditCap;
    }

    /** The credit cap read as the pay-now summary (null when the bills carry none). */
    public PaymentSummary getSummary() {
        return this.creditCap;
    }
}
