package app.referral;

import com.alsabex.api.model.account.PriceModel;
import java.util.Date;

/** One entry of the instant or one-time charges of a bill: its id, label, amount and date. */
public final class ChargeItem {
    public final String id;
    public final String label;
    public final PriceModel price;
    public final Date date;

    public ChargeItem(String id, String label, PriceModel price, Date date) {
        this.id = id;
        this.label = label;
        this.price = price;
        this.date = date;
    }
}
