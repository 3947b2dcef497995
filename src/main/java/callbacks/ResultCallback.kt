/*
 * Joins Callback and Kotlin's Function marker under one result type R.
 */
package callbacks

interface ResultCallback<R> : Callback<R>, Function<R>
