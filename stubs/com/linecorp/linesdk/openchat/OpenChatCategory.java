package com.linecorp.linesdk.openchat;

import com.kddi.kdla.jp.R;

/**
 * Stand-in for the LINE SDK, which no registry serves: the category a new open chat room is
 * listed under, as the app's merged listeners call it (the category chooser lists values() by
 * their labels). c() is the label's string resource.
 */
public enum OpenChatCategory {
    NOT_SELECTED(R.string.openchat_category_not_selected),
    FRIENDS(R.string.openchat_category_friends),
    SCHOOL(R.string.openchat_category_school),
    WORK(R.string.openchat_category_work),
    OTHER(R.string.openchat_category_other);

    private final int labelRes;

    OpenChatCategory(int labelRes) {
        this.labelRes = labelRes;
    }

    public int c() {
        return labelRes;
    }
}
