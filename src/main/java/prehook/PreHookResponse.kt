package prehook

/**
 * Reply of oms/secondary_sim/pre_hook_order_data: the secondary SIM order's pre-hook (the user's
 * delivery address, the free delivery slots, the order's reference), which the family plan's
 * order reads under this name.
 */
typealias PreHookResponse = model.PreHook
