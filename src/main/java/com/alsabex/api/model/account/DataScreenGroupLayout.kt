package com.alsabex.api.model.account

/** How a group lays out its children. */
enum class DataScreenGroupLayout { vertical, horizontal }
