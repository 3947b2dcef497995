package plan

/** The body of a plan switch (plan/switch): the plan update popup's request (cadapters.ClickActionListener4 4). */
typealias PlanSwitchRequest = plans.PlanUpdateRequest
