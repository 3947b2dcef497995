package com.alsabex.selfcare.discover.data

/**
 * Kind of a discover feed section, from the component's "type" (upper-cased); NONE for an empty or
 * unknown one, LOAD_MORE for the footer the landing screen appends.
 */
enum class ComponentType { NONE, FEATURED, LIKE, FILTERED, CURATED, BASIC, SOLTAVIA, LOAD_MORE }
