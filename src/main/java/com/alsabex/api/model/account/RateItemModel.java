package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

/** A destination's rates: its title, subtitle and dialling prefix (0 for none), its own rate, and the rates listed under it. */
public class RateItemModel implements Serializable {
    public final String title;
    public final String destination;
    public final String subtitle;
    public final int prefix;
    public final RateModel price;
    public final List<RateModel> rateModelList;

    public RateItemModel(String title, String destination, String subtitle, int prefix, RateModel price, List<RateModel> rateModelList) {
        this.title = title;
        this.destination = destination;
        this.subtitle = subtitle;
        this.prefix = prefix;
        this.price = price;
        this.rateModelList = rateModelList;
    }
}
