/*
 * Returns a login script for a named callback, or null.
 */
package app.webauth

interface LoginScriptBuilder {
    fun buildLoginScript(callbackFunctionName: String): String?
}
