package com.alsabex.api.model.account;

import java.io.Serializable;

/** The plan upgrade offer: its banner and texts, what to say when no card is saved, and the plan. */
public class PlanUpgradeModel implements Serializable {
    public final String bannerImageUrl;
    public final String title;
    public final String subTitle;
    public final String noCardErrorHeader;
    public final String noCardErrorMessage;
    public final String buttonTitle;
    public final UpgradePlanDetailsModel planDetails;

    public PlanUpgradeModel(String bannerImageUrl, String title, String subTitle, String noCardErrorHeader,
                            String noCardErrorMessage, String buttonTitle, UpgradePlanDetailsModel planDetails) {
        this.bannerImageUrl = bannerImageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.noCardErrorHeader = noCardErrorHeader;
        this.noCardErrorMessage = noCardErrorMessage;
        this.buttonTitle = buttonTitle;
        this.planDetails = planDetails;
    }
}
