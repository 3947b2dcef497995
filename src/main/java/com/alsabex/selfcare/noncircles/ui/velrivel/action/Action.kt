/*
 * Pairs an ActionType with an optional map of named, loosely typed parameters.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

data class Action(val type: ActionType, val params: Map<String,Any?>?)
