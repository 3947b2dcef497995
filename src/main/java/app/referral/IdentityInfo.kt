package app.referral

/**
 * The server setting "identity_info": whether identity checks are on, and the letters of the
 * name that they ask for.
 */
data class IdentityInfo(
    val firstLetter: String?,
    val lastLetter: String?,
    val isEnabled: Boolean
)
