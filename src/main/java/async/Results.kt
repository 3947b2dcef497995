/*
 * Gives local names to Play services task helpers and completion sources.
 */
package async

typealias Results = com.google.android.gms.tasks.Tasks

/**
 * Setting a result or error here completes its exposed Task.
 */
typealias LocationRequestResult<T> = com.google.android.gms.tasks.TaskCompletionSource<T>
