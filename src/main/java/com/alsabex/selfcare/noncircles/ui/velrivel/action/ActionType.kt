package com.alsabex.selfcare.noncircles.ui.velrivel.action

/** What a widget's action does: open a screen, run a widget action, or act on a poll. */
enum class ActionType { OPEN_SCREEN, DO_WIDGET_ACTION, SUGGEST_QUESTION, SHARE_POLL, POLL_SHARE_RATING, POLL_RESULTS }
