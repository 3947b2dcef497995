package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ZenDeskChatPayload;
import com.alsabex.fbrc.data.ZendeskDepartmentList;

/** Remote config of the support chat: the departments a chat can go to, and resuming a chat. */
public interface ZendeskRC {

    @Config(key = "zendesk_department_list")
    ZendeskDepartmentList getZendeskDepartmentList();

    @Config(key = "zendesk_chat_payload")
    ZenDeskChatPayload getZenDeskChatPayload();
}
