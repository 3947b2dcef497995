package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ZendeskCsatPromptTriggerPayload;

/**
 * Remote config of the support chat's satisfaction prompt. Written in Java so that Kotlin callers
 * may read it as a property.
 */
public interface ZendeskCsatPromptTriggerRC {

    @Config(key = "zendesk_csat_prompt_trigger")
    ZendeskCsatPromptTriggerPayload getZendeskCsatPromptTriggerPayload();
}
