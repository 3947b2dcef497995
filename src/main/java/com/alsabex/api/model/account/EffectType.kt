package com.alsabex.api.model.account

/** When subscribing to or leaving an add-on takes effect. */
enum class EffectType { immediate, postponed }
