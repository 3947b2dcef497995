/*
 * Tags functions with an integer error class, kept at runtime, default zero.
 */
package app.error

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorClass(val errorClass: Int = 0)
