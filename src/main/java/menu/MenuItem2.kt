/*
 * Holds untyped menu text, icon and click listener; toString prints the name MenuItem.
 */
package menu

data class MenuItem2(
    val text: Any? = null,
    val icon: Any? = null,
    val onClickListener: Any? = null
) {
    override fun toString(): String =
        "MenuItem(text=$text, icon=$icon, onClickListener=$onClickListener)"
}
