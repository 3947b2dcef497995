package com.alsabex.selfcare.v2.badges.model

import java.io.Serializable

/** A challenge's reward that is won on the roulette (spin and win) rather than claimed. */
class VariableReward : Serializable
