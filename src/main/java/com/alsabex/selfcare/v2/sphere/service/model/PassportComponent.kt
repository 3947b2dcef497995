package com.alsabex.selfcare.v2.sphere.service.model

/**
 * One tab of the passport dashboard: travel insurance, roaming data or ATM withdrawals. The type
 * is each kind's own getter, as Gson builds the tabs without running a constructor.
 */
abstract class PassportComponent {
    abstract val type: ComponentType

    enum class ComponentType { INSURANCE, ROAMING, ATM }

    abstract fun isActive(): Boolean
}
