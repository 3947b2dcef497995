/*
 * Card text with optional color and labels, visible only when value is non-empty.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

data class BaseCardTextField(
    val value: String? = null,
    val color: String? = null,
    val labels: List<String>? = null
) {
    val isVisible: Boolean by lazy { !value.isNullOrEmpty() }
}
