package security

/**
 * Hands a changed card PIN on. The card service has no PIN-change call (SphereApi), so the
 * submission ends in an error, as its caller expects ("does not return normally").
 */
object PinSubmitter {
    fun submit(pin: String, cardId: String, zpk: String): Nothing =
        throw UnsupportedOperationException("no card PIN change call for card $cardId")
}
