package com.alsabex.api.gson

/** Marks a model field that stays on the device: AppExclusionStrategy leaves it out of the JSON. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Exclude
