package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.List;

/** One rate: its title and prefix, the unit and price, whether it is the preferred one, and the networks (MCC/MNC) it applies to. */
public class RateModel implements Serializable {
    public final String title;
    public final String prefix;
    public final String unit;
    public final PriceModel price;
    public final String preferred;
    public final List mccMncList;

    public RateModel(String title, String prefix, String unit, PriceModel price, String preferred, List mccMncList) {
        this.title = title;
        this.prefix = prefix;
        this.unit = unit;
        this.price = price;
        this.preferred = preferred;
        this.mccMncList = mccMncList;
    }
}
