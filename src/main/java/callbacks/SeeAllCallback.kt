package callbacks

/**
 * A screen with grouped rows whose group header has a "see all" button (ActionClickListener3
 * kind 2): the click hands on the group's id and title, then its subtitle and deep link.
 */
interface SeeAllCallback {
    fun onSeeAllClicked(groupId: String?, title: String?, subTitle: String?, deeplink: String?)
}
