package com.alsabex.fbrc;

import com.alsabex.fbrc.data.DeactivationFormPayload;

import com.alsabex.fbrc.annotations.Config;

/**
 * The unlimited-XP deactivation form (its buttons, description, feedback field and the terms the
 * user ticks), as remote config gives it. Kotlin callers read it as the property deactivationForm.
 */
public interface DeactivationFormRC {

    @Config(key = "deactivation_form")
    DeactivationFormPayload getDeactivationForm();

}
