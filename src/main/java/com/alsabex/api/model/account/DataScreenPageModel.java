package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** One page of a data screen: its number and size, how long it stays fresh, when it was made, and its components. */
public class DataScreenPageModel implements Serializable {
    public final int page;
    public final int itemsPerPage;
    public final int ttlInMs;
    public final Date timestamp;
    public final List mDataScreenModelList;

    public DataScreenPageModel(int page, int itemsPerPage, int ttlInMs, Date timestamp, List dataScreenModelList) {
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.ttlInMs = ttlInMs;
        this.timestamp = timestamp;
        this.mDataScreenModelList = dataScreenModelList;
    }
}
