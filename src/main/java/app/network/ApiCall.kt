package app.network

/** Marks a Retrofit method as one of the app's API calls. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiCall
