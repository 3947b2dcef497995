package qualifier

/** Marks a value that the implementation provides. */
@Retention(AnnotationRetention.SOURCE)
annotation class Provided
