package mapping

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.UnitType

/** The unit and payment types as a push's extras name them (the enum constants' names). */
object TypeMapper {
    fun toUnitType(name: String?): UnitType? = UnitType.values().firstOrNull { it.name == name }

    fun toPaymentType(name: String?): PaymentType? = PaymentType.values().firstOrNull { it.name == name }
}
