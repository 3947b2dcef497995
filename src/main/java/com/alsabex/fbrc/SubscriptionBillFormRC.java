package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.SubscriptionBillFormPayload;

/**
 * The subscription-bill waiver claim form (its fields, upload help and texts), as remote config
 * gives it. Written in Java so that Kotlin callers may read it as the property subscriptionBillForm.
 */
public interface SubscriptionBillFormRC {

    @Config(key = "subscription_bill_form")
    SubscriptionBillFormPayload getSubscriptionBillForm();

}
