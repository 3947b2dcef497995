package plan

/** The body of a plan switch (plan/switch); no screen of the app builds one yet. */
class PlanSwitchRequest
