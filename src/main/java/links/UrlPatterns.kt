package links

import java.util.regex.Pattern

/** The web addresses in a text: Android's URL pattern. */
object UrlPatterns {
    val pattern: Pattern = android.util.Patterns.WEB_URL
}
