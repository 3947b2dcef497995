/*
 * Contract for value-added-service events: boost click, product close and boost purchase.
 */
package app.circles.tracking

interface VasTracker {

    fun trackBoostClick(productId: String?, name: String)
    fun trackProductClose(identifier: String?, name: String)
    fun trackBoostBuy(id: String, name: String, subscribe: String?)

}
