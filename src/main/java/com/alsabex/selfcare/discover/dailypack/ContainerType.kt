package com.alsabex.selfcare.discover.dailypack

/**
 * Row types of the weekly pack screen: a container's style names its type, upper-cased.
 */
enum class ContainerType {
    BIG, UNKNOWN
}
