package app.broadcast

/** A row of the referral broadcast's contact list: a section label (ContactType) or a contact (ContactViewable). */
interface ContactListItem
