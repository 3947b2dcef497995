package app.polls.model

/** An entry of the bonus screen's list: its header or one of the polls under it. */
interface BonusListItem
