package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.OptInDialogPayload;

/**
 * Remote config of the unlimited-data opt-in prompt: its texts, the promotion it opts into and
 * the confirmation popup. Written in Java so that Kotlin callers read the payload as a platform
 * type, as the other payload configs.
 */
public interface OptInRC {

    @Config(key = "opt_in_dialog")
    OptInDialogPayload getOptInDialog();
}
