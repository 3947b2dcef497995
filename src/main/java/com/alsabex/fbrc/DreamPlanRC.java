package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.DreamPlanPayload;

/**
 * The dream plan page's texts (offer price, offer description, upgrade button), as remote config
 * gives them.
 */
public interface DreamPlanRC {

    @Config(key = "dream_plan")
    DreamPlanPayload getDreamPlanPayLoad();

}
