package os

import com.alsabex.api.model.account.CreditCardType

/**
 * Tidies text typed or shown in the profile (names, address blocks, floors, units) and lays out
 * masked card numbers.
 */
object AddressTextNormalizer {

    /** Trims the text, keeps one space between words and starts each word with a capital. */
    @JvmStatic
    fun normalize(text: String?): String =
        text.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            .joinToString(" ") { word -> word.replaceFirstChar { it.uppercaseChar() } }

    /** Whether two field values are the same once normalized (an absent value equals an empty one). */
    @JvmStatic
    fun isSame(first: String?, second: String?): Boolean =
        normalize(first).equals(normalize(second), ignoreCase = true)

    /**
     * Regroups a card number (its masked and shown digits) in the groups its card type prints:
     * 4-6-5 for American Express, fours for the others.
     */
    @JvmStatic
    fun format(cardNumber: String, type: CreditCardType?): String {
        val characters = cardNumber.filterNot { it.isWhitespace() }
        val groups = if (type == CreditCardType.AMERICAN_EXPRESS) listOf(4, 6, 5) else listOf(4, 4, 4, 4)
        val parts = mutableListOf<String>()
        var start = 0
        for (size in groups) {
            if (start >= characters.length) break
            parts.add(characters.substring(start, minOf(start + size, characters.length)))
            start += size
        }
        if (start < characters.length) parts.add(characters.substring(start))
        return parts.joinToString(" ")
    }
}
