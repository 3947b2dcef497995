package share

/**
 * Social package entry.
 * @param name social package name
 * @param allowsImage whether this package allows image attachment
 */
data class SocialPackage(
    val name: String,
    val allowsImage: Boolean

)
