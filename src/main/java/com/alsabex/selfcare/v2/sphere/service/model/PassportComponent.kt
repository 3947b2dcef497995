package com.alsabex.selfcare.v2.sphere.service.model

/** One tab of the passport dashboard: travel insurance, roaming data or ATM withdrawals. */
abstract class PassportComponent(val type: ComponentType) {
    enum class ComponentType { INSURANCE, ROAMING, ATM }

    abstract fun isActive(): Boolean
}
