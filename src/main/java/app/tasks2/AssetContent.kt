package app.tasks2

/**
 * The optional asset that SocialSheetTask's kind 0 receives beside its statement: the branch only
 * checks its type, so it holds nothing but the asset's name.
 */
class AssetContent(val name: String?)
