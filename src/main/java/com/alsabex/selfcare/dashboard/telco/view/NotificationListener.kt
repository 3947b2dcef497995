package com.alsabex.selfcare.dashboard.telco.view

/**
 * The dashboard's notification listener: BaseDashBoardFragment creates it lazily and calls nothing
 * on it.
 */
class NotificationListener
