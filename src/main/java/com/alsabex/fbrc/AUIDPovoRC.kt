package com.alsabex.fbrc

/**
 * The remote-config flags of the bills screen, read through FirebaseHelper.create. The screen
 * holds it but reads no flag yet, so it declares none.
 */
interface AUIDPovoRC
