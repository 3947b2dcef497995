package com.alsabex.selfcare.discover.landing

/** The discover screens the landing opens by tab (its search bar opens EVENTS). */
enum class DiscoverTab { EVENTS }
