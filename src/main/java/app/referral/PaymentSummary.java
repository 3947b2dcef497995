package app.referral;

import com.alsabex.api.model.account.PriceModel;

/**
 * What a pay-now sheet shows: the amount to pay now and the total cost it settles.
 */
public interface PaymentSummary {
    PriceModel getAmount();

    PriceModel getTotalCost();
}
