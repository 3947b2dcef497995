package plan

/**
 * Tracks the plan screens (the instrumentation module binds DashboardAnalyticsTracker to it; the
 * plan usage sheet reports its opening through it).
 */
interface PlanTracker {
    fun trackPlanUsage()
}
