package com.alsabex.selfcare.v2.main

/**
 * The action a bottom-nav badge holds: BottomNav.setBadgeForItem runs it when its tab is (or
 * becomes) selected. PollIdSaveTask is one.
 */
typealias BadgeListener = Runnable
