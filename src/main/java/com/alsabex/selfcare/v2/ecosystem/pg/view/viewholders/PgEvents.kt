package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

/** Posted on a poll holder's event bus once a vote is submitted, so the polls reload. */
class PgRefreshEvent

/** Posted on a poll holder's event bus when the poll card is tapped. */
class PgClickEvent
