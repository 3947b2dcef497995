package app.dispatch2

import functional.TriFunction
import responses.PrimaryResponse
import responses.SecondaryResponse
import help.model.ResponseZipHolder
import com.alsabex.selfcare.zendesk.model.ZDArticle

/**
 * Zips the help centre's three replies into one ResponseZipHolder. Argument types are cast without
 * checks, so a wrong type throws ClassCastException.
 */
class MessagingBridge : TriFunction {
    @Suppress("UNCHECKED_CAST")
    override fun apply(primary: Any, secondary: Any, items: Any): Any = ResponseZipHolder((primary as PrimaryResponse).body(), (secondary as SecondaryResponse).body(), items as List<ZDArticle>)

}
