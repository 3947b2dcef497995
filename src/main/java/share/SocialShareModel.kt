package share

/** The share target that the referral and share-dialog callbacks receive: one class, ShareTarget. */
typealias SocialShareModel = ShareTarget
