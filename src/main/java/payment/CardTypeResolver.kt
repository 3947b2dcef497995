package payment

import com.alsabex.api.model.account.CreditCardType

/** A card's brand from the leading digits of its number; NONE for a number of no known brand. */
object CardTypeResolver {
    @JvmStatic
    fun resolve(cardNumber: String?): CreditCardType {
        val digits = cardNumber?.filter { it.isDigit() } ?: return CreditCardType.NONE
        val firstTwo = digits.take(2).toIntOrNull() ?: return CreditCardType.NONE
        val firstFour = digits.take(4).toIntOrNull() ?: 0
        return when {
            firstTwo == 34 || firstTwo == 37 -> CreditCardType.AMERICAN_EXPRESS
            firstTwo in 51..55 || firstFour in 2221..2720 -> CreditCardType.MASTERCARD
            digits.startsWith("4") -> CreditCardType.VISA
            else -> CreditCardType.NONE
        }
    }
}
