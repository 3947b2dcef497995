package util

import java.math.BigDecimal

object DataFormatter {
    /** A data amount as analytics labels show it: 1.0 gives "1", 1.50 gives "1.5". */
    @JvmStatic
    fun formatDataValue(value: Float): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
}
