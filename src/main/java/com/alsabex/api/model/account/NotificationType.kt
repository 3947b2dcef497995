package com.alsabex.api.model.account

/**
 * The kinds of push notification the app tells apart, named as the pushes' mime_type gives them
 * (the same kinds as NotificationModel2.Type).
 */
@Suppress("EnumEntryName")
enum class NotificationType {
    bonus_data,
    data_warning,
    boost_added,
    plan_data_changed,
    plan_sms_changed,
    plan_calls_changed,
    auto_payment,
    roam_warning,
    personal_info_updated,
    plus_added,
    plus_removed,
    cap_roaming_data,
    port_in_success,
    port_in_failure,
    port_in_status,
    text,
    plus_free_added,
    plus_free_expire,
    promotion,
    sphere_topup_success,
}
