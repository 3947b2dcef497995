package crypto

/** The encryption of the encrypted preference values: the same cipher as the session token. */
typealias PayloadCipher = SessionCipher
