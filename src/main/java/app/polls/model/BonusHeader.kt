package app.polls.model

/** The header at the top of the bonus screen's list. */
class BonusHeader : BonusListItem
