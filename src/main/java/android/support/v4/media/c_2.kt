package android.support.v4.media

/**
 * The shrinker's shared base of the app's data sources and paged view models (NotificationLocalSource,
 * BaseApiViewModel, SphereDataViewModel ...): it holds the kind number that its subclasses pass.
 */
open class c_2 @JvmOverloads constructor(val kind: Int = 0)
