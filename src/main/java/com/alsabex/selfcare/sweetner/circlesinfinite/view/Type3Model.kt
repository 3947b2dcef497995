/*
 * Deactivation item with a required title plus an optional description, footer and Zendesk article
 * id.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class Type3Model(
    val title: String,
    val desc: String?,
    val footer: String?,
    val zendeskArticleId: String?
) : DeactivationItem {
    override fun toString() =
        "Type3(title=$title, desc=$desc, footer=$footer, zendeskArticleId=$zendeskArticleId)"
}
