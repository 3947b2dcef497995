package com.alsabex.fbrc.annotations

/**
 * The remote config entry a method of a remote config interface reads (`key`). With `checkUser`,
 * a Boolean entry is a payload that enables the feature per user.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Config(val key: String, val checkUser: Boolean = false)
