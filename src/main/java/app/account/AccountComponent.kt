package app.account

/**
 * The account component that the app's controllers share (also spelled account., app.component.,
 * services. AccountComponent). Only what the compiled callers use is declared here.
 */
interface AccountComponent
