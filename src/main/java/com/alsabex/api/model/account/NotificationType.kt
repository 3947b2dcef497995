package com.alsabex.api.model.account

/**
 * The kinds of push notification the app tells apart, named as the pushes' mime_type gives them.
 */
@Suppress("EnumEntryName")
enum class NotificationType {
    data_warning,
    roam_warning,
    cap_roaming_data,
    bonus_data,
    boost_added,
    personal_info_updated,
    port_in_success,
    port_in_failure,
}
