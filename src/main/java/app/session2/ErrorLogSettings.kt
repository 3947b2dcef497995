/*
 * Two read-only flags for browser error logging and error reporting.
 */
package app.session2

interface ErrorLogSettings {
    val isBrowserErrorLogEnabled: Boolean
    val isErrorReportingEnabled: Boolean
}
