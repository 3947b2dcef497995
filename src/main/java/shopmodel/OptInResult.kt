package shopmodel

/** The shop's opt-in reply, as the shop view model names it. */
typealias OptInResult = optin.OptInResponse
