/*
 * An immutable triple of an add-on type, the subscribe action for it, and a label. All three are
 * assigned once in the constructor.
 */
package app.referral;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.SubscribeAction;

public final class PlanChangeItem {
    public final AddonType addonType;

    public final SubscribeAction subscribeAction;

    public final String label;

    public PlanChangeItem(AddonType addonType, SubscribeAction subscribeAction, String label) {
        this.addonType = addonType;
        this.subscribeAction = subscribeAction;
        this.label = label;
    }
}
