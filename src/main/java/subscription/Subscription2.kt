/*
 * Pairs an id with a name; toString prints both.
 */
package subscription

data class Subscription2(val id: Int, val name: String) {
    override fun toString(): String = "Subscription(id=$id, name=$name)"
}
